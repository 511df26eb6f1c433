/*
 * Builds analytics events and posts them as JSON over HTTP: game enter, exit and login, ad shows,
 * clicks and errors, payments and free-form debug messages. A single process-wide instance must be
 * created with init before getInstance is used. Any report is dropped when the context is null or
 * AdManager's event-log switch is off. Ad events and game events go through reportEvent, which
 * wraps a who/what/when record around a context object; payments and debug messages build their
 * own payloads. Banner show reports are throttled per ad unit by a shared timestamp map.
 */
package com.dalnezo.sdk.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.HttpCallback;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.sdk.ad.AdManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogManager {

    /**
     * Stays null until init runs; getInstance throws instead of creating the instance lazily,
     * because a Context is required.
     */
    private static EventLogManager instance;

    /**
     * Supplies the package name, version code and screen size; a null context makes every report
     * return early.
     */
    private Context context;

    /**
     * Static and keyed only by ad unit id, so a native banner and a template banner that share an
     * id also share one 30-second window; entries are never removed.
     */
    private static Map<String, Long> lastShowTimes = new HashMap<>();

    private EventLogManager(Context context) {
        this.context = context;
    }

    /**
     * 上报事件
     * @param event 事件名称
     * @param adUnitId 广告ID
     * @param adUnitType 广告类型
     * @param adUnitAction 广告动作
     * @param adUnitErrorMsg 广告错误信息
     */
    private void reportEvent(String event, String adUnitId, String adUnitType, String adUnitAction,
                             String adUnitErrorMsg) {

        // Both gates are checked before any identifiers are read, so a disabled log costs no
        // lookups.
        if (context == null) {
            LogUtil.e("C7SDK@EventLogManager", "Context is null");
            return;
        }

        if (!AdManager.getInstance().enableEventLog()) {
            LogUtil.e("C7SDK@EventLogManager", "ReportEvent EventLog Closed");
            return;
        }

        // The OAID is used both as the event's who field and as the context's oaid; the open id is
        // the player id stored at login, or empty before one is saved.
        String oaid = resolveOaid();
        String openId = getLoginPlayerId();

        JSONObject json = new JSONObject();
        JSONObject jsonContext = new JSONObject();
        try {
            json.put("who", oaid);
            json.put("what", event);
            json.put("when", DateUtils.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));

            jsonContext.put("pkgName", SDKUtils.getPackageName(context));
            jsonContext.put("oaid", oaid);
            jsonContext.put("openId", openId);
            jsonContext.put("adUnitId", adUnitId);
            jsonContext.put("adUnitType", adUnitType);
            jsonContext.put("adUnitAction", adUnitAction);
            jsonContext.put("adUnitErrorMsg", adUnitErrorMsg);

            // 设备信息只在登录和进入游戏时上报
            String osType = "";
            String brand = "";
            String model = "";
            int screenWidth = 0;
            int screenHeight = 0;
            // Other events still send these keys, with empty strings and zero sizes, so the
            // payload has the same shape for every event name.
            if (event.equals("login") || event.equals("enter_game")) {
                osType = "Android " + SDKUtils.getSystemVersion();
                brand = SDKUtils.getDeviceBrand();
                model = SDKUtils.getSystemModel();
                screenWidth = DisplayUtil.getScreenWidth(context);
                screenHeight = DisplayUtil.getScreenHeight(context);
            }

            jsonContext.put("osType", osType);
            jsonContext.put("brand", brand);
            jsonContext.put("model", model);
            jsonContext.put("screenWidth", screenWidth);
            jsonContext.put("screenHeight", screenHeight);
            jsonContext.put("appVersionCode", SDKUtils.getVersionCode(context));
            // Milliseconds since the epoch, unlike the seconds used by reportMessageEvent.
            jsonContext.put("timestamp", System.currentTimeMillis());
            json.put("context", jsonContext);

            LogUtil.i("C7SDK@EventLogManager", json.toString());

        } catch (JSONException e) {
            // If a put fails, the request below is still sent with whatever fields were added
            // before the failure.
            LogUtil.e("C7SDK@EventLogManager", e.getMessage());
        }

        String eventLogApi = "https://log.tracking.example/track/hw/v1/report";
        // The outcome is only logged, so a failed report is neither retried nor passed back to the
        // caller.
        HttpUtils.sendPost(eventLogApi, json, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("C7SDK@EventLogManager", result);
            }

            @Override
            public void onError(String error) {
                LogUtil.e("C7SDK@EventLogManager", error);
            }
        });
    }


    /**
     * 获取登录时的用户的玩家ID
     * @return 返回玩家的ID
     */
    private String getLoginPlayerId() {
        // Reads the id stored under login_player_id and returns an empty string when none has been
        // saved.
        return SettingSp.getInstance().getStringValue("login_player_id", "");
    }

    public static EventLogManager getInstance() {
        if (instance == null) {
            // Calling any report before init fails here with a RuntimeException.
            throw new RuntimeException("EventLogManager must be init before call getInstance().");
        }
        return instance;
    }

    public static void init(Context context) {
        // Double-checked locking creates the instance once; later calls with another context keep
        // the first instance, and the success log line prints on every call.
        if (instance == null) {
            synchronized (EventLogManager.class) {
                if (instance == null) {
                    instance = new EventLogManager(context);
                }
            }
        }
        LogUtil.i("C7SDK@EventLogManager", "EventLogManager init success");
    }

    public void reportEnterGame() {
        // Game lifecycle events carry empty ad fields; login and enter_game also carry device
        // details.
        reportEvent("enter_game", "", "", "", "");
    }

    public void reportExitGame() {
        reportEvent("exit_game", "", "", "", "");
    }

    public void reportLogin() {
        reportEvent("login", "", "", "", "");
    }

    /**
     * 上报消息事件
     */
    public void reportMessageEvent(String message) {
        // Uses the same gates as reportEvent, but both return silently, with no log line.
        if (context == null) {
            return;
        }
        if (!AdManager.getInstance().enableEventLog()) {
            return;
        }

        String oaid = resolveOaid();
        String uid = getLoginPlayerId();

        JSONObject json = new JSONObject();
        // A flat payload, unlike the nested who/what/when record; it adds the session id and
        // always includes the model and Android version.
        try {
            json.put("eventType", "Debug");
            json.put("pkgName", SDKUtils.getPackageName(context));
            json.put("sid", SessionIdHolder.getSessionId());
            json.put("oaid", oaid);
            json.put("uid", uid);
            json.put("model", SDKUtils.getSystemModel());
            json.put("androidVer", SDKUtils.getSystemVersion());
            json.put("appVer", SDKUtils.getVersionCode(context));

            json.put("message", message);
            // Seconds since the epoch, from milliseconds divided by 1000; for example, 12,345 ms
            // becomes 12.
            json.put("timestamp", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            LogUtil.e("C7SDK@EventLogManager", e.getMessage());
        }

        String eventLogApi = "https://log.tracking.example/eventLog/v1/messageEvent";
        // Posted to a different endpoint from the track reports.
        HttpUtils.sendPost(eventLogApi, json, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("C7SDK@EventLogManager", result);
            }

            @Override
            public void onError(String error) {
                LogUtil.e("C7SDK@EventLogManager", error);
            }
        });
    }

    public void reportXAdBannerNativeClick(String adUnitId) {
        reportEvent("xad", adUnitId, "banner_native", "click", "");
    }

    public void reportXAdBannerNativeError(String adUnitId, String errorMsg) {
        reportEvent("xad", adUnitId, "banner_native", "error", errorMsg);
    }

    public void reportXAdBannerNativeShow(String adUnitId) {
        // Native and template banner shows are throttled per ad unit; the interstitial and video
        // shows below are reported every time.
        boolean needReport = isShowIntervalElapsed(adUnitId);
        if (needReport) {
            reportEvent("xad", adUnitId, "banner_native", "show", "");
        } else {
            LogUtil.e("C7SDK@EventLogManager", "reportXAdBannerNativeShow 距离上次展示广告不足 30 秒，不上报");
        }
    }

    public void reportXAdBannerTemplateClick(String adUnitId) {
        reportEvent("xad", adUnitId, "banner_template", "click", "");
    }

    public void reportXAdBannerTemplateError(String adUnitId, String errorMsg) {
        reportEvent("xad", adUnitId, "banner_template", "error", errorMsg);
    }

    public void reportXAdBannerTemplateShow(String adUnitId) {
        boolean needReport = isShowIntervalElapsed(adUnitId);
        if (needReport) {
            reportEvent("xad", adUnitId, "banner_template", "show", "");
        } else {
            LogUtil.e("C7SDK@EventLogManager", "reportXAdBannerTemplateShow 距离上次展示广告不足 30 秒，不上报");
        }
    }

    public void reportXAdInterstitialNativeClick(String adUnitId) {
        reportEvent("xad", adUnitId, "interstitial_native", "click", "");
    }

    public void reportXAdInterstitialNativeError(String adUnitId, String errorMsg) {
        reportEvent("xad", adUnitId, "interstitial_native", "error", errorMsg);
    }

    public void reportXAdInterstitialNativeShow(String adUnitId) {
        reportEvent("xad", adUnitId, "interstitial_native", "show", "");
    }

    public void reportXAdInterstitialTemplateClick(String adUnitId) {
        reportEvent("xad", adUnitId, "interstitial_template", "click", "");
    }

    public void reportXAdInterstitialTemplateError(String adUnitId, String errorMsg) {
        reportEvent("xad", adUnitId, "interstitial_template", "error", errorMsg);
    }

    public void reportXAdInterstitialTemplateShow(String adUnitId) {
        reportEvent("xad", adUnitId, "interstitial_template", "show", "");
    }

    public void reportXAdVideoShow(String adUnitId) {
        reportEvent("xad", adUnitId, "video", "show", "");
    }

    public void reportXAdVideoShowClick(String adUnitId) {
        reportEvent("xad", adUnitId, "video", "click", "");
    }

    /**
     * The error code string is sent in the adUnitErrorMsg field.
     */
    public void reportXAdVideoShowError(String adUnitId, String errorCode) {
        reportEvent("xad", adUnitId, "video", "error", errorCode);
    }

    /**
     * Uses the same endpoint as reportEvent, with what set to xpay and the amount in place of the
     * ad and device fields.
     */
    public void reportXPaySuccess(int amount) {
        if (context == null) {
            LogUtil.e("C7SDK@EventLogManager", "Context is null");
            return;
        }

        if (!AdManager.getInstance().enableEventLog()) {
            LogUtil.e("C7SDK@EventLogManager", "ReportEvent EventLog Closed");
            return;
        }

        String oaid = resolveOaid();
        String openId = getLoginPlayerId();

        JSONObject json = new JSONObject();
        JSONObject jsonContext = new JSONObject();
        try {
            json.put("who", oaid);
            json.put("what", "xpay");
            json.put("when", DateUtils.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));

            jsonContext.put("pkgName", SDKUtils.getPackageName(context));
            jsonContext.put("oaid", oaid);
            jsonContext.put("openId", openId);

            // Sent as given; the amount is in whatever unit the caller passes.
            jsonContext.put("amount", amount);
            jsonContext.put("appVersionCode", SDKUtils.getVersionCode(context));
            jsonContext.put("timestamp", System.currentTimeMillis());
            json.put("context", jsonContext);

            LogUtil.i("C7SDK@EventLogManager", json.toString());

        } catch (JSONException e) {
            LogUtil.e("C7SDK@EventLogManager", e.getMessage());
        }

        String eventLogApi = "https://log.tracking.example/track/hw/v1/report";
        HttpUtils.sendPost(eventLogApi, json, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("C7SDK@EventLogManager", result);
            }

            @Override
            public void onError(String error) {
                LogUtil.e("C7SDK@EventLogManager", error);
            }
        });
    }

    /**
     * Returns the stored OAID, or the user_um_oaid value when the first is empty or equals the
     * fixed value compared below. On an exception it returns whatever was read before it, starting
     * from an empty string.
     */
    private String resolveOaid() {
        String oaid = "";
        try {
            oaid = UserManager.getInstance().getOaid();
            if (TextUtils.isEmpty(oaid) || oaid.equals("00000000-0000-0000-0000-000000000000")) {
                oaid = UserManager.getInstance().getUMOaid();
            }
        } catch (Exception e) {
            LogUtil.e("C7SDK@EventLogManager", e.getMessage());
        }
        return oaid;
    }

    /**
     * 是否大于30秒展示间隔时间
     * @return 如果大于30秒，返回true；否则返回false
     */
    private boolean isShowIntervalElapsed(String adUnitId) {
        // Example: a report at 10,000 ms stores 10,000. A show at 35,000 ms differs by 25,000,
        // which is not above 30,000, so it returns false and keeps 10,000. A show at 41,000 ms
        // differs by 31,000, so it returns true and stores 41,000.
        long currentTime = System.currentTimeMillis();
        Long lastShowTime = lastShowTimes.get(adUnitId);

        if (lastShowTime == null) {
            // 第一次展示广告，允许上报
            lastShowTimes.put(adUnitId, currentTime);
            return true;
        }

        // The comparison is strict, so a show exactly 30,000 ms later is still suppressed, and
        // suppressed shows do not move the window.
        if (currentTime - lastShowTime > (30 * 1000)) { // 30秒
            lastShowTimes.put(adUnitId, currentTime);
            return true;
        } else {
            // 距离上次展示广告不足 30 秒
            return false;
        }
    }

}
