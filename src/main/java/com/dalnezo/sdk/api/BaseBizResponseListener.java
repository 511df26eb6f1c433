package com.dalnezo.sdk.api;

/**
 * 业务接口请求结果回调
 */
public interface BaseBizResponseListener<T> {
    /**
     * 请求接口成功时回调
     * @param data 返回的数据
     */
    public void onSuccess(T data);

    /**
     * 请求接口失败时回调
     * @param errorCode 错误码
     * @param errorDesc 错误信息
     */
    public void onFailure(int errorCode, String errorDesc);
}
