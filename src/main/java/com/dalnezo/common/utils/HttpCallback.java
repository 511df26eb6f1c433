/*
 * Receives the outcome of an HTTP request as a message string, through onSuccess or onError.
 */
package com.dalnezo.common.utils;

public interface HttpCallback {

    void onSuccess(String message);

    void onError(String message);

}
