/*
 * Callback contract with one method for reacting to a Home key press.
 */
package com.dalnezo.sdk.api;

/**
 * Home键监听接口
 */
public interface IHomeReceiverListener {
    public void onHomeKey();
}
