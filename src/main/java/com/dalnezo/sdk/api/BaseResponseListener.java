package com.dalnezo.sdk.api;

import org.json.JSONObject;

/**
 * Raw JSON variant. A failure carries only a message, with no error code.
 */
public interface BaseResponseListener {
    /**
     * 接口调用成功时的回调
     * @param jsonObject 返回的数据
     */
    public void onSuccess(JSONObject jsonObject);

    /**
     * 接口调用失败时的回调
     * @param msg 失败信息
     */
    public void onFailure(String msg);
}
