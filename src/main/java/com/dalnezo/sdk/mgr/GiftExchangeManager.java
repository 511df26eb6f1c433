/*
 * Redeems a gift exchange code in two server round trips. The first is a query that checks the
 * code. The second is an exchange request, sent only when the query answers result 1002 and the
 * device has no local record of that gift. Both requests carry the same set of device headers
 * signed last with sg. Both replies are JSON envelopes whose data field holds a URL-encoded JSON
 * message. A successful exchange writes a flag to SettingSp keyed by the MD5 of the gift name plus
 * the gift code, and the query step reads that same key to refuse a repeat. Each path ends in
 * exactly one listener callback.
 */
package com.dalnezo.sdk.mgr;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnezo.analytics.UMengAnalytics;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.HttpCallback;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.MD5Util;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.SignUtils;
import com.dalnezo.common.utils.StringUtils;
import com.dalnezo.sdk.api.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields beyond the singleton, so every call builds its own headers and callbacks and
 * calls cannot interfere through shared state.
 */
public class GiftExchangeManager {
    private final static GiftExchangeManager INSTANCE = new GiftExchangeManager();

    private GiftExchangeManager() {
    }

    public static GiftExchangeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs queryExchangeCode first and calls sendExchangeRequest only from its success callback,
     * so the exchange never starts before the query has answered.
     */
    public void exchangeGift(final Context context, final String gameCp, final String exchangeCode, final GiftExchangeListener listener) {
        // A null or empty code fails at once with 1003 and the fill-in prompt, before any network
        // call.
        if (TextUtils.isEmpty(exchangeCode)) {
            listener.onFailed(1003, "请填写兑换码！");
            return;
        }

        queryExchangeCode(context, gameCp, exchangeCode, new QueryExchangeCodeListener() {
            @Override
            public void onSuccess(JSONObject message) {
                // A missing result defaults to 0, which never matches 1002, so such a reply is
                // passed to onFailed along with the server message.
                int result = message.optInt("result", 0);
                int exchangeCodeType = message.optInt("exchangeCodeType", 0);
                String giftCode = message.optString("giftCode", "");
                String giftName = message.optString("giftName", "");
                String errMsg = message.optString("message", "");
                // 1002 is treated as the go-ahead. The same value in the exchange reply counts as
                // success.
                if (result == 1002) {
                    //判断是否已经领取过
                    boolean isExchanged = SettingSp.getInstance().getBooleanValue(MD5Util.getMD5String(giftName) + "_" + giftCode);
                    if (isExchanged) {
                        listener.onFailed(1003, "已经兑换过了！");
                    } else {
                        sendExchangeRequest(context, gameCp, exchangeCode, listener);
                    }
                } else {
                    // The server's own result code and message reach the caller unchanged.
                    listener.onFailed(result, errMsg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // queryExchangeCode only fails with 1003 and an empty message, so the caller sees
                // code 1003 with the generic failure text.
                listener.onFailed(code, "兑换失败");
            }
        });
    }

    private void queryExchangeCode(final Context context, final String gameCp, String exchangeCode,
                                   final QueryExchangeCodeListener listener) {
        // The code is Uri.encode'd because it becomes a path segment. A code containing "/" would
        // otherwise add a segment to the path.
        String url = "https://adview.studio-two.example/adview-api/giftExchange/queryExchangeCode/" + SDKUtils.getPackageName(context) + "/" + Uri.encode(exchangeCode);
        Map<String, String> headers = new HashMap<>();
        // These are kept in a separate try. If looking up the package name throws, the second
        // block still runs and still computes sg.
        try {
            headers.put("game-cp-id", gameCp);
            headers.put("game-pkg-name", SDKUtils.getPackageName(context));
        } catch (Exception ignored) {
        }
        // Anything that throws in this block skips every later put, including sg, and the request
        // is still sent with whatever headers were set.
        try {
            headers.put("app_name", URLEncoder.encode(SDKUtils.getAppName(context), "utf-8"));
            headers.put("app_channel", UMengAnalytics.getChannel(context));
            headers.put("app_version", String.valueOf(SDKUtils.getVersionCode(context)));
            headers.put("sdk_version", "610302_13453300_20230214");
            headers.put("os_version", SDKUtils.getSystemVersion());
            // Whole seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
            headers.put("os_ts", Long.toString(System.currentTimeMillis() / 1000));
            headers.put("p_type", SDKUtils.getSystemModel());
            headers.put("pw", String.valueOf(DisplayUtil.getScreenWidth(context)));
            headers.put("ph", String.valueOf(DisplayUtil.getScreenHeight(context)));
            // sg is given the map as filled so far, so it must stay the last put. A header added
            // after it would not be part of what the sign was computed from.
            headers.put("sg", SignUtils.getSign(headers, gameCp));
        } catch (Exception ignored) {
        }

        HttpUtils.sendGet(url, headers, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // parseResponse returns null for a body that is not a JSON object. That fails the
                // null check and ends in onFailed(1003, "").
                BaseResponse baseResponse = parseResponse(result);
                if (baseResponse != null && baseResponse.getCode() == 200 && StringUtils.isNotBlank(baseResponse.getData())) {
                    String data = "";
                    try {
                        // data is URL-decoded before the JSON parse. If decoding throws, data
                        // stays empty and the reply falls through to the failure below.
                        data = URLDecoder.decode(baseResponse.getData(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e("C7SDK@GiftExchangeManager", e.getMessage());
                    }
                    if (StringUtils.isNotBlank(data)) {
                        try {
                            JSONObject message = new JSONObject(data);
                            listener.onSuccess(message);
                            // Returning here keeps the trailing onFailed from firing after
                            // onSuccess.
                            return;
                        } catch (JSONException e) {
                            LogUtil.e("C7SDK@GiftExchangeManager", e.getMessage());
                        }
                    }
                }
                // Any other reply fails as a failed request does.
                listener.onFailed(1003, "");
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("C7SDK@GiftExchangeManager", "onErrorResponse: " + msg);
                listener.onFailed(1003, "");
            }
        });
    }

    /**
     * Sends the code and the current user id as a JSON body. The headers repeat the query's set
     * plus a Content-Type.
     */
    private void sendExchangeRequest(Context context, final String gameCp, String exchangeCode, final GiftExchangeListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", exchangeCode);
        params.put("userId", UserManager.getInstance().getUid(context));

        JSONObject jsonObject = new JSONObject(params);

        final Map<String, String> headers = new HashMap<>();
        // Content-Type is put first, so it is also in the map that getSign receives for sg.
        headers.put("Content-Type", "application/json; charset=UTF-8");

        try {
            headers.put("game-cp-id", gameCp);
            headers.put("game-pkg-name", SDKUtils.getPackageName(context));
        } catch (Exception ignored) {
        }
        try {
            headers.put("app_name", URLEncoder.encode(SDKUtils.getAppName(context), "utf-8"));
            headers.put("app_channel", UMengAnalytics.getChannel(context));
            headers.put("app_version", String.valueOf(SDKUtils.getVersionCode(context)));
            headers.put("sdk_version", "610302_13453300_20230214");
            headers.put("os_version", SDKUtils.getSystemVersion());
            headers.put("os_ts", Long.toString(System.currentTimeMillis() / 1000));
            headers.put("p_type", SDKUtils.getSystemModel());
            headers.put("pw", String.valueOf(DisplayUtil.getScreenWidth(context)));
            headers.put("ph", String.valueOf(DisplayUtil.getScreenHeight(context)));
            headers.put("sg", SignUtils.getSign(headers, gameCp));
        } catch (Exception ignored) {
        }

        HttpUtils.sendPost("https://adview.studio-two.example/adview-api/giftExchange/exchange", jsonObject, headers, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                // Each nested check ends in onFailed(1003, "") on its else branch, so the listener
                // gets exactly one callback whatever part of the reply is missing.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject response = null;

                    try {
                        response = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        LogUtil.i("C7SDK@GiftExchangeManager", response.toString());
                        // The already-parsed object is turned back into text because parseResponse
                        // takes a string. It then extracts code, message and data.
                        BaseResponse baseResponse = parseResponse(response.toString());
                        if (baseResponse != null && baseResponse.getCode() == 200) {
                            if (StringUtils.isNotBlank(baseResponse.getData())) {
                                String data = "";
                                try {
                                    data = URLDecoder.decode(baseResponse.getData(), "utf-8");
                                    LogUtil.i("C7SDK@GiftExchangeManager", data);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                if (StringUtils.isNotBlank(data)) {
                                    try {
                                        JSONObject message = new JSONObject(data);
                                        // Missing fields take defaults: result 0 (a failure), type
                                        // 0, empty strings.
                                        int resultCode = message.optInt("result", 0);
                                        int exchangeCodeType = message.optInt("exchangeCodeType", 0);
                                        String giftCode = message.optString("giftCode", "");
                                        String giftName = message.optString("giftName", "");
                                        String errMsg = message.optString("message", "");
                                        if (resultCode == 1002) {
                                            //以键值对的方式存储用户已经领取的兑换码信息，键为：礼包名MD5_兑换码，值为：true
                                            SettingSp.getInstance().setBooleanValue(MD5Util.getMD5String(giftName) + "_" + giftCode, true);
                                            listener.onSuccess(exchangeCodeType, giftCode, giftName);
                                        } else {
                                            listener.onFailed(resultCode, errMsg);
                                        }
                                    } catch (JSONException e) {
                                        LogUtil.i("C7SDK@GiftExchangeManager", e.getMessage());
                                        // A decoded data field that is not valid JSON is reported
                                        // like any other bad reply.
                                        listener.onFailed(1003, "");
                                    }
                                } else {
                                    listener.onFailed(1003, "");
                                }
                            } else {
                                listener.onFailed(1003, "");
                            }
                        } else {
                            listener.onFailed(1003, "");
                        }
                    } else {
                        listener.onFailed(1003, "");
                    }
                } else {
                    listener.onFailed(1003, "");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("C7SDK@GiftExchangeManager", "onErrorResponse: " + msg);
                listener.onFailed(1003, "");
            }
        });
    }

    /**
     * Returns null only when the text is not a JSON object. Missing fields become code 0, empty
     * message and empty data, and code 0 never passes the callers' 200 checks.
     */
    private BaseResponse parseResponse(String result) {
        BaseResponse baseResponse = null;
        try {
            JSONObject object = new JSONObject(result);
            baseResponse = new BaseResponse();
            int code = object.optInt("code", 0);
            baseResponse.setCode(code);
            String errMsg = object.optString("message", "");
            baseResponse.setMessage(errMsg);
            String data = object.optString("data", "");
            baseResponse.setData(data);
        } catch (JSONException e) {
            LogUtil.e("C7SDK@GiftExchangeManager", e.getMessage());
        }
        return baseResponse;
    }
}
