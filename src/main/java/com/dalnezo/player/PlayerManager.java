/*
 * Eager singleton with no fields that calls the backend's anti-addiction endpoints and turns their
 * replies into response objects for the caller's listener. getServerInfo and checkLegalHoliday
 * issue GETs and checkPlayerSign a JSON POST, through requestGet and requestPost. Those two unwrap
 * the shared code/message/data envelope, URL-decode the data string and hand on a JSONObject or a
 * failure message. Each public method reports a transport or parse failure as onFailure with code
 * 500. checkUnderageSafe chains the two GETs, server info first because the holiday lookup needs
 * its date, and turns each outcome into an onEnableSafe boolean.
 */
package com.dalnezo.player;

import android.content.Context;

import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.HttpCallback;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.MD5Util;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.StringUtils;
import com.dalnezo.sdk.api.BaseBizResponseListener;
import com.dalnezo.sdk.api.BaseResponse;
import com.dalnezo.sdk.api.BaseResponseListener;
import com.dalnezo.sdk.api.CheckLegalHolidayResponse;
import com.dalnezo.sdk.api.CheckPlayerSignResponse;
import com.dalnezo.sdk.api.ServerInfoResponse;
import com.dalnezo.sdk.api.UnderageSafeListener;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家相关
 * 
 */
public class PlayerManager {

    /**
     * Built at class load; the class keeps no other state, so every method works only from its
     * arguments.
     */
    private final static PlayerManager instance = new PlayerManager();

    public static PlayerManager getInstance() {
        return instance;
    }

    private PlayerManager() {
    }

    /**
     * 查询服务器时间
     */
    public void getServerInfo(final Context context, final BaseBizResponseListener<ServerInfoResponse> listener) {
        // The last path segment is the MD5 of the app's package name; checkLegalHoliday builds its
        // path the same way and appends the date.
        String url = "https://api.sdk-backend.example/adview-api/fcm/getSystemInfo/" + (MD5Util.getMD5String(SDKUtils.getPackageName(context)));
        requestGet(context, url, new BaseResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An exception thrown inside listener.onSuccess is also caught here and reported
                // as onFailure(500), so a listener can receive both callbacks.
                try {
                    String serverDate = jsonObject.optString("serverDate", ""); // 服务器日期
                    String serverDateTime = jsonObject.optString("serverDateTime", ""); // 服务器时间
                    // Missing fields fall back to "" and -1 instead of throwing; checkUnderageSafe
                    // later compares this timestamp as seconds.
                    long serverTimestamp = jsonObject.optLong("serverTimestamp", -1); // 服务器时间戳
                    ServerInfoResponse serverInfoResponse = new ServerInfoResponse();
                    serverInfoResponse.setServerDate(serverDate);
                    serverInfoResponse.setServerDateTime(serverDateTime);
                    serverInfoResponse.setServerTimestamp(serverTimestamp);
                    listener.onSuccess(serverInfoResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(500, e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                // Transport errors and rejected envelopes from requestGet arrive as a message and
                // are all reported with code 500.
                listener.onFailure(500, error);
            }
        });
    }

    /**
     * 查询国家法定节假日
     *
     * @param serverDate yyyy-MM-dd 格式
     */
    public void checkLegalHoliday(final Context context, final String serverDate,
                                  final BaseBizResponseListener<CheckLegalHolidayResponse> listener) {
        // serverDate is appended unchanged as the final path segment, so it must already be in
        // yyyy-MM-dd form; an empty string leaves the path ending in a slash.
        String url = "https://api.sdk-backend.example/adview-api/fcm/checkLegalHoliday/" + (MD5Util.getMD5String(SDKUtils.getPackageName(context))) + "/" + serverDate;
        requestGet(context, url, new BaseResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A reply without isHoliday counts as an ordinary day, and the begin and end
                    // times default to empty strings.
                    boolean isHoliday = jsonObject.optBoolean("isHoliday", false); // 当前日期是否是法定节假日
                    String legalBeginTime = jsonObject.optString("legalBeginTime", ""); // 法定节假日开始时间
                    String legalEndTime = jsonObject.optString("legalEndTime", ""); // 法定节假日结束时间
                    CheckLegalHolidayResponse checkLegalHolidayResponse = new CheckLegalHolidayResponse();
                    checkLegalHolidayResponse.setHoliday(isHoliday);
                    checkLegalHolidayResponse.setLegalBeginTime(legalBeginTime);
                    checkLegalHolidayResponse.setLegalEndTime(legalEndTime);
                    listener.onSuccess(checkLegalHolidayResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(500, e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(500, error);
            }
        });
    }

    /**
     * 校验玩家签名是否真实
     *
     * @param context
     * @param playerInfo
     * @param listener
     */
    public void checkPlayerSign(final Context context, final PlayerInfo playerInfo,
                                final BaseBizResponseListener<CheckPlayerSignResponse> listener) {
        // A null playerInfo fails at once with code 400, before any request is made; this is the
        // only non-500 code the class reports.
        if (playerInfo == null) {
            listener.onFailure(400, "playerInfo is null");
            return;
        }
        String url = "https://api.sdk-backend.example/adview-api/fcm/checkHwPlayerSign";
        // JSONObject.put with a null value removes the key, so fields never set on playerInfo are
        // left out of the body rather than sent as null.
        JSONObject json = new JSONObject();
        try {
            json.put("apkName", SDKUtils.getPackageName(context));
            json.put("displayName", playerInfo.getDisplayName());
            // Sent as a decimal string, not a JSON number; for example, level 12 becomes "12".
            json.put("level", String.valueOf(playerInfo.getLevel()));

            json.put("playerId", playerInfo.getPlayerId());
            json.put("playerSign", playerInfo.getPlayerSign());
            json.put("signTs", playerInfo.getSignTs());

            json.put("openId", playerInfo.getOpenId());
            json.put("unionId", playerInfo.getUnionId());
            json.put("accessToken", playerInfo.getAccessToken());

            json.put("openIdSign", playerInfo.getOpenIdSign());

        } catch (JSONException e) {
            // If a put throws, the later fields are skipped but the partly built body is still
            // posted below.
            e.printStackTrace();
        }
        requestPost(context, url, json, new BaseResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // rtnCode defaults to "-1" when absent; all three values are passed through as
                    // received, and interpreting the code is left to the listener.
                    String rtnCode = jsonObject.optString("rtnCode", "-1"); // 校验结果code
                    String ts = jsonObject.optString("ts", ""); // 上传的签名时间戳
                    String rtnSign = jsonObject.optString("rtnSign", ""); // 上传的签名参数
                    CheckPlayerSignResponse checkPlayerSignResponse = new CheckPlayerSignResponse(rtnCode, ts, rtnSign);
                    listener.onSuccess(checkPlayerSignResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(500, e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(500, error);
            }
        });

    }

    /**
     * 法定节假日未成年人限制
     */
    public void checkUnderageSafe(final Context context, final UnderageSafeListener listener) {
        // Built first and handed to getServerInfo at the end, so the holiday lookup runs only
        // after the server date is known; every failure branch below answers onEnableSafe(false).
        final BaseBizResponseListener<ServerInfoResponse> serverInfoListener = new BaseBizResponseListener<ServerInfoResponse>() {
            @Override
            public void onSuccess(ServerInfoResponse response) {
                // The server's date, not the device clock, picks the day to check.
                PlayerManager.getInstance().checkLegalHoliday(context, response.getServerDate(), new BaseBizResponseListener<CheckLegalHolidayResponse>() {
                    @Override
                    public void onSuccess(CheckLegalHolidayResponse holidayResponse) {
                        try {
                            boolean isHoliday = holidayResponse.isHoliday(); // 当前日期是否是法定节假日
                            if (isHoliday) {
                                long currentTime = response.getServerTimestamp();
                                // Both bounds join the server date with the holiday's time
                                // strings. For example, legalBeginTime "08:00:00" and legalEndTime
                                // "22:00:00" give a window from 08:00 to 22:00 on that day. A
                                // serverTimestamp at 12:30 the same day lies inside it, so
                                // onEnableSafe(true) follows.
                                String beginTimeStr = response.getServerDate() + " " + holidayResponse.getLegalBeginTime();
                                // Dividing by 1000 turns milliseconds into seconds, so
                                // serverTimestamp is treated as seconds. If str2Date returns null
                                // or throws, the exception lands in the catch below and yields
                                // false.
                                long beginTime = DateUtils.str2Date(beginTimeStr, "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
                                String endTimeStr = response.getServerDate() + " " + holidayResponse.getLegalEndTime();
                                long endTime = DateUtils.str2Date(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
                                LogUtil.i("C7SDK@" + PlayerManager.class.getSimpleName(), "isHoliday=" + holidayResponse.isHoliday() + ", currentTime=" + currentTime + ", beginTime=" + beginTime + ", endTime=" + endTime);
                                // Both ends are inclusive, so a timestamp equal to beginTime or
                                // endTime still turns the restriction on.
                                if (currentTime >= beginTime && currentTime <= endTime) {
                                    listener.onEnableSafe(true);
                                } else {
                                    listener.onEnableSafe(false);
                                }
                            } else {
                                listener.onEnableSafe(false);
                            }
                        } catch (Exception e) {
                            // Any parse or lookup exception leaves the restriction off rather than
                            // on.
                            e.printStackTrace();
                            listener.onEnableSafe(false);
                        }
                    }

                    @Override
                    public void onFailure(int bizErrorCode, String errorMessage) {
                        listener.onEnableSafe(false);
                    }
                });
            }

            @Override
            public void onFailure(int bizErrorCode, String errorMessage) {
                listener.onEnableSafe(false);
            }
        };
        // Starts the chain; results reach the caller only through listener.onEnableSafe, never as
        // a return value.
        getServerInfo(context, serverInfoListener);
    }

    /**
     * 发送post请求
     * 
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    private void requestPost(final Context context, final String url, JSONObject params,
            final BaseResponseListener listener) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Declares the body as UTF-8 JSON; this is the only header the POST sets.
        headers.put("Content-Type", "application/json; charset=UTF-8");
        HttpUtils.sendPost(url, params, headers, new HttpCallback() {

            @Override
            public void onSuccess(String body) {
                // createAPIResult may return null, which is checked next. Only code 200 counts as
                // success; any other code forwards the envelope's message as the failure text.
                BaseResponse baseResponse = BaseResponse.createAPIResult(body);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        try {
                            if (StringUtils.isNotBlank(baseResponse.getData())) {
                                // data holds URL-encoded JSON, so it is decoded before parsing:
                                // "%7B" becomes "{" and any '+' becomes a space.
                                String data = URLDecoder.decode(baseResponse.getData(), "utf-8");
                                LogUtil.i("C7SDK@" + PlayerManager.class.getSimpleName(), data);
                                if (StringUtils.isNotBlank(data)) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    LogUtil.i("C7SDK@" + PlayerManager.class.getSimpleName(), "Api Response data=" + jsonObject.toString());
                                    listener.onSuccess(jsonObject);
                                } else {
                                    listener.onFailure("data is null");
                                }
                            } else {
                                listener.onFailure("data is null");
                            }

                        } catch (Exception e) {
                            // Catches the decoder's UnsupportedEncodingException, a JSONException
                            // from malformed data and anything thrown by listener.onSuccess, all
                            // reported with the exception's message.
                            e.printStackTrace();
                            listener.onFailure(e.getMessage());
                        }
                    } else {
                        listener.onFailure(baseResponse.getMessage());
                    }
                } else {
                    listener.onFailure("apiResponse is null");
                }
            }

            @Override
            public void onError(String error) {
                // Transport-level errors skip the envelope checks and are passed on unchanged
                // after being logged.
                LogUtil.e("C7SDK@" + PlayerManager.class.getSimpleName(), "onErrorResponse: " + error);
                listener.onFailure(error);
            }
        });
    }

    /**
     * Unwraps the same envelope as requestPost, without extra headers, and fails the same way.
     */
    private void requestGet(final Context context, final String url, final BaseResponseListener listener) {
        HttpUtils.sendGet(url, new HttpCallback() {

            @Override
            public void onSuccess(String body) {
                // Unlike requestPost, the raw body is logged before parsing, so rejected envelopes
                // also appear in the log.
                LogUtil.i("C7SDK@" + PlayerManager.class.getSimpleName(), body);
                BaseResponse baseResponse = BaseResponse.createAPIResult(body);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        try {
                            if (StringUtils.isNotBlank(baseResponse.getData())) {
                                String data = URLDecoder.decode(baseResponse.getData(), "utf-8");
                                LogUtil.i("C7SDK@" + PlayerManager.class.getSimpleName(), data);
                                if (StringUtils.isNotBlank(data)) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    LogUtil.i("C7SDK@" + PlayerManager.class.getSimpleName(), "Api Response data=" + jsonObject.toString());
                                    listener.onSuccess(jsonObject);
                                } else {
                                    listener.onFailure("data is null");
                                }
                            } else {
                                listener.onFailure("data is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(e.getMessage());
                        }
                    } else {
                        listener.onFailure(baseResponse.getMessage());
                    }
                } else {
                    listener.onFailure("apiResponse is null");
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e("C7SDK@" + PlayerManager.class.getSimpleName(), "onErrorResponse: " + error);
                listener.onFailure(error);
            }
        });
    }

}
