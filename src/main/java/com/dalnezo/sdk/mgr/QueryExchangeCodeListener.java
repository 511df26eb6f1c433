package com.dalnezo.sdk.mgr;

import org.json.JSONObject;

/**
 * Success hands back the raw JSON. Failure gives a status code and a message.
 */
public interface QueryExchangeCodeListener {

    /**
     * 查询兑换码成功
     */
    public void onSuccess(JSONObject jsonObject);

    /**
     * 查询兑换码失败
     * @param resultCode 状态码
     * @param message 错误信息
     */
    public void onFailed(int resultCode, String message);
}
