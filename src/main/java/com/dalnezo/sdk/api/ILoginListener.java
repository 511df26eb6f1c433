package com.dalnezo.sdk.api;

/**
 * Login callback. A failure passes the exception itself rather than a code.
 */
public interface ILoginListener {
    /**
     * 登录成功回调方法
     */
    public void onSuccess();

    /**
     * 登录失败回调方法
     * @param exception 登录失败的异常信息
     */
    public void onFailure(Exception exception);
}
