/*
 * Parses the server's common reply envelope of code, message and data into a plain holder, either
 * from raw JSON text or from an already parsed JSONObject.
 */
package com.dalnezo.sdk.api;

import com.dalnezo.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    private int code;   // 错误码
    private String message; // 错误信息
    private String data; // 响应数据

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 生成一个APIResult对象返回
     * @param jsonString 解析的字符串
     * @return 返回解析后的对象
     */
    public static BaseResponse createAPIResult(String jsonString) {
        // Stays null when the text is not valid JSON, so callers must check for null before
        // reading the result.
        BaseResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            response = new BaseResponse();
            // Missing keys fall back to code 0 and empty strings; a nested data object or array is
            // kept as its JSON text, because optString converts non-string values to text.
            response.setCode(jsonObject.optInt("code", 0));
            response.setMessage(jsonObject.optString("message", ""));
            response.setData(jsonObject.optString("data", ""));
        } catch (JSONException e) {
            LogUtil.e("C7SDK@BaseResponse", e.getMessage());
        }

        return response;
    }

    /**
     * 生成一个APIResult对象返回
     * @param jsonObject 解析的JSON对象
     * @return 返回解析后的对象
     */
    public static BaseResponse createAPIResult(JSONObject jsonObject) {
        BaseResponse response = null;
        try {
            // A null object yields null rather than an empty response.
            if (jsonObject != null) {
                response = new BaseResponse();
                response.setCode(jsonObject.optInt("code", 0));
                response.setMessage(jsonObject.optString("message", ""));
                response.setData(jsonObject.optString("data", ""));
            }

        } catch (Exception e) {
            // Any exception is logged, and whatever response exists at that point is returned.
            LogUtil.e("C7SDK@BaseResponse", e.getMessage());
        }

        return response;
    }
}
