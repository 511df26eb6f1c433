/*
 * Reports a sign-in outcome: success with no data, or failure with a message.
 */
package com.dalnezo.sdk.api;

public interface ISignInResultListener {
    public void onSuccess();

    public void onFailed(String message);
}
