/*
 * Reports only whether the pay request succeeded; failure carries a code and message.
 */
package com.dalnezo.pay;

public interface PayCallback {

    /**
     * 支付请求成功
     *
     */
    void success();

    /**
     * 支付请求失败
     *
     */
    void fail(int code, String msg);
}
