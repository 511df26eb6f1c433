/*
 * Downloads the app's remote ad and feature configuration and answers typed lookups against it.
 * init sends one GET, unwraps the code/message/data envelope, URL-decodes data and stores the JSON
 * text in JsonMemoryCache under "ym_app_config". Every getter then re-reads and re-parses that
 * text through getIntConfig, getBooleanConfig or getStringConfig. When nothing is cached under
 * that key, the key is missing or the text fails to parse, each getter returns its own default
 * instead of failing. The class keeps no fields of its own, so the cache entry is the only shared
 * state.
 */
package com.dalnezo.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.dalnezo.common.utils.HttpCallback;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.JsonMemoryCache;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.MD5Util;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.StringUtils;
import com.dalnezo.sdk.api.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告相关的管理者
 * 
 */
public class AdManager {

    /**
     * 插屏广告展示频率
     */
    public int getInsertFrequency() {
        // Most getters default to -1 when the key is absent. The exceptions are tplInsertShowRate
        // (40), antiAddiStatus (1), enableEventLog (true), enableCheckPlayerLoginSign (false) and
        // ext ("").
        return getIntConfig("insertFrequency", -1);
    }

    /**
     * 是否展示插屏广告中的激励广告
     */
    public int getInsertVideoStatus() {
        return getIntConfig("insertVideoStatus", -1);
    }

    /**
     * 激励广告展示频率
     */
    public int getInsertVideoFrequency() {
        return getIntConfig("insertVideoFrequency", -1);
    }

    /**
     * 游戏门户状态
     */
    public int getGamePortalStatus() {
        return getIntConfig("gamePortalStatus", -1);
    }

    /**
     * 模版广告展示频率
     */
    public int getTplInsertShowRate() {
        return getIntConfig("tplInsertShowRate", 40);
    }

    /**
     * 游戏混合广告状态
     */
    public int getGameMixStatus() {
        return getIntConfig("gameMixStatus", -1);
    }

    /**
     * 游戏中是否展示悬浮广告
     */
    public int getNativeBannerStatus() {
        return getIntConfig("nativeBannerStatus", -1);
    }

    /**
     * 悬浮广告刷新间隔时间
     */
    public int getNativeBannerRefreshTime() {
        return getIntConfig("nativeBannerRefreshTime", -1);
    }

    /**
     * 悬浮广告被点击的概率
     */
    public int getNativeBannerTouchBgClickRate() {
        return getIntConfig("nativeBannerTouchBgClickRate", -1);
    }

    /**
     * 悬浮广告被点击关闭按钮的概率
     */
    public int getNativeBannerTouchClsClickRate() {
        return getIntConfig("nativeBannerTouchClsClickRate", -1);
    }

    /**
     * 横幅广告策略
     */
    public int getBannerStrategy() {
        return getIntConfig("bannerStrategy", -1);
    }

    /**
     * 是否展示原生插屏
     */
    public int getNativeInsertStatus() {
        return getIntConfig("nativeInsertStatus", -1);
    }

    /**
     * 原生插屏隔多久展示
     */
    public int getNativeInsertShowIntervalTime() {
        return getIntConfig("nativeInsertShowIntervalTime", -1);
    }

    /**
     * 原生插屏出现间隔延迟
     */
    public int getNativeInsertDelayTime() {
        return getIntConfig("nativeInsertDelayTime", -1);
    }

    /**
     * 原生插屏被点击的概率
     */
    public int getNativeInsertTouchBgClickRate() {
        return getIntConfig("nativeInsertTouchBgClickRate", -1);
    }

    /**
     * 原生插屏被点击关闭按钮的概率
     */
    public int getNativeInsertTouchClsClickRate() {
        return getIntConfig("nativeInsertTouchClsClickRate", -1);
    }

    /**
     * 原生插屏是否点击背景展示
     */
    public int getNativeInsertTouchBgClickStatus() {
        return getIntConfig("nativeInsertTouchBgClickStatus", -1);
    }

    /**
     * 原生插屏展示概率
     */
    public int getNativeInsertShowRate() {
        return getIntConfig("nativeInsertShowRate", -1);
    }

    /**
     * 插屏广告触发逻辑
     */
    public int getInsertStrategy() {
        return getIntConfig("insertStrategy", -1);
    }

    /**
     * 插屏混合测试广告频率
     */
    public int getInsertBlendTestingAdFrequency() {
        return getIntConfig("insertBlendTestingAdFrequency", -1);
    }

    /**
     * 插屏混合开屏广告频率
     */
    public int getInsertBlendSplashFrequency() {
        return getIntConfig("insertBlendSplashFrequency", -1);
    }

    /**
     * 插屏混合激励广告频率
     */
    public int getInsertBlendRewardVideoFrequency() {
        return getIntConfig("insertBlendRewardVideoFrequency", -1);
    }

    /**
     * 游戏出口广告类型
     */
    public int getExitGameAdType() {
        return getIntConfig("exitGameAdType", -1);
    }

    /**
     * 是否展示游戏出口广告
     */
    public int getExitGameAdStatus() {
        return getIntConfig("exitGameAdStatus", -1);
    }

    /**
     * 定时插屏广告间隔时间
     */
    public int getCronInsertShowIntervalTime() {
        return getIntConfig("cronInsertShowIntervalTime", -1);
    }

    /**
     * 游戏评论状态
     */
    public int getGameCommentStatus() {
        return getIntConfig("gameCommentStatus", -1);
    }

    /**
     * 按打开次数展示游戏评论
     */
    public int getGameCommentShowByOpenCount() {
        return getIntConfig("gameCommentShowByOpenCount", -1);
    }

    /**
     * 按游戏时长展示游戏评论
     */
    public int getGameCommentShowByDuration() {
        return getIntConfig("gameCommentShowByDuration", -1);
    }

    /**
     * 原生嵌入广告被点击背景的概率
     */
    public int getNativeEmbedTouchBgClickRate() {
        return getIntConfig("nativeEmbedTouchBgClickRate", -1);
    }

    /**
     * 是否开启反沉迷
     */
    public int getAntiAddiStatus() {
        return getIntConfig("antiAddiStatus", 1);
    }

    /**
     * 激励视频限制看广数量
     */
    public int getRewardVideoLimitShowCount() {
        return getIntConfig("rewardVideoLimitShowCount", -1);
    }

    /**
     * 是否启用事件打点
     */
    public boolean enableEventLog() {
        // Returns true when the key is absent or nothing is cached, unlike the player-sign check
        // below, which defaults to false.
        return getBooleanConfig("enableEventLog", true);
    }

    /**
     * optBoolean also accepts the strings "true" and "false", so either form in the config works.
     */
    public boolean enableCheckPlayerLoginSign() {
        return getBooleanConfig("enableCheckPlayerLoginSign", false);
    }

    /**
     * 返回后是否弹开屏
     */
    public int getRestartSplashStatus() {
        return getIntConfig("restartSplashStatus", -1);
    }

    /**
     * 间隔多久时间回到游戏弹开屏
     */
    public int getRestartSplashIntervalTime() {
        return getIntConfig("restartSplashIntervalTime", -1);
    }

    /**
     * 开屏消失后展示广告类型
     */
    public int getRestartSplashDismissedShowAdType() {
        return getIntConfig("restartSplashDismissedShowAdType", -1);
    }

    /**
     * optString turns a number or nested object into its text form; for example, 5 becomes "5".
     */
    public String getExt(){
        return getStringConfig("ext", "");
    }

    /**
     * Created eagerly at class load; all configuration lives in JsonMemoryCache, not in this
     * instance.
     */
    private static final AdManager instance = new AdManager();
    public static AdManager getInstance() {
        return instance;
    }

    private AdManager() {
    }

    public void init(final Context context, final String gameCpId) {
        // The path carries the app's version code followed by the MD5 of its package name.
        String url = "https://api.sdk-backend.example/adview-api/ads/getConf/v4/" + SDKUtils.getVersionCode(context) + "/" + (MD5Util.getMD5String(SDKUtils.getPackageName(context)));
        Map<String, String> headers = new HashMap<>();
        // If building a header throws, the request still goes out with whatever headers were
        // already added.
        try{
            headers.put("game-cp-id", gameCpId);
            headers.put("game-pkg-name", SDKUtils.getPackageName(context));
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.sendGet(url, headers, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // parseResponse returns null for a body that is not a JSON object, and a missing
                // code reads as 0, so both cases fall into the branch that logs the raw response.
                BaseResponse baseResponse = parseResponse(response);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    if (StringUtils.isNotBlank(baseResponse.getData())) {
                        String data = "";
                        try {
                            // A '+' in data becomes a space here; if decoding fails, data stays
                            // empty and the "decode is null" branch logs it.
                            data = URLDecoder.decode(baseResponse.getData(), "utf-8");
                            LogUtil.i("C7SDK@" + AdManager.class.getSimpleName(), data);
                        } catch (UnsupportedEncodingException e) {
                            LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), e.getMessage());
                        }
                        if (StringUtils.isNotBlank(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Only a fully parsed object is stored, re-serialized through
                                // toString; every failure branch just logs and leaves any earlier
                                // cached config untouched.
                                JsonMemoryCache.getInstance().put("ym_app_config", jsonObject.toString());
                            } catch (JSONException e) {
                                LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), e.getMessage());
                            }
                        } else {
                            LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), "init config params decode is null");
                        }
                    } else {
                        LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), "init config params is null");
                    }
                } else {
                    LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), "init config response error->" + response);
                }
            }

            @Override
            public void onError(String error) {
                // Network errors are only logged and no caller is told; the getters keep answering
                // from the cache or their defaults.
                LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), "onErrorResponse: " + error);
            }
        });
    }

    /**
     * Re-parses the whole cached config on every call, so each lookup costs a full JSON parse. A
     * corrupt cache string is logged and def returned. optInt also reads numeric strings and
     * truncates fractions, so "30" and 30.9 both give 30.
     */
    private int getIntConfig(String key, int def) {
        int result = def;
        String appConfig = JsonMemoryCache.getInstance().get("ym_app_config");
        if (!TextUtils.isEmpty(appConfig)) {
            JSONObject json = null;
            try {
                json = new JSONObject(appConfig);
            } catch (JSONException e) {
                LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), e.getMessage());
            }
            if (json != null) {
                result = json.optInt(key, result);
            }
        }
        return result;
    }

    /**
     * Same lookup as getIntConfig for booleans; a value that is neither a boolean nor the text
     * "true" or "false" yields def.
     */
    private boolean getBooleanConfig(String key, boolean def){
        boolean result = def;
        String appConfig = JsonMemoryCache.getInstance().get("ym_app_config");
        if (!TextUtils.isEmpty(appConfig)) {
            JSONObject json = null;
            try {
                json = new JSONObject(appConfig);
            } catch (JSONException e) {
                LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), e.getMessage());
            }
            if (json != null) {
                result = json.optBoolean(key, result);
            }
        }
        return result;
    }

    /**
     * Same lookup for strings; def comes back when the key is absent, nothing is cached or the
     * cached text fails to parse.
     */
    private String getStringConfig(String key, String def){
        String result = def;
        String appConfig = JsonMemoryCache.getInstance().get("ym_app_config");
        if (!TextUtils.isEmpty(appConfig)) {
            JSONObject json = null;
            try {
                json = new JSONObject(appConfig);
            } catch (JSONException e) {
                LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), e.getMessage());
            }
            if (json != null) {
                result = json.optString(key, result);
            }
        }
        return result;
    }

    /**
     * Fills code 0, message "" and data "" for missing fields, so a partial body still yields an
     * object that fails the 200 check; text that does not parse as a JSON object returns null.
     */
    private BaseResponse parseResponse(String response) {

        BaseResponse baseResponse = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            baseResponse = new BaseResponse();
            baseResponse.setCode(jsonObject.optInt("code", 0));
            baseResponse.setMessage(jsonObject.optString("message", ""));
            baseResponse.setData(jsonObject.optString("data", ""));
        } catch (JSONException e) {
            LogUtil.e("C7SDK@" + AdManager.class.getSimpleName(), e.getMessage());
        }
        return baseResponse;

    }
}
