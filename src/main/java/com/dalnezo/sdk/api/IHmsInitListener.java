package com.dalnezo.sdk.api;

/**
 * Init callbacks. The anti-addiction callback is separate from success and failure.
 */
public interface IHmsInitListener {
    /**
     * 防沉迷回调
     */
    public void onAntiAddictionCallback();

    /**
     * 初始化成功的回调
     */
    public void onSuccess();

    /**
     * 初始化失败的回调
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     */
    public void onFailure(int errorCode, String errorDesc);
}
