package com.meltaro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.dalnezo.analytics.UMengAnalytics;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.pay.OrderInfo;
import com.dalnezo.pay.PayCallback;
import com.dalnezo.pay.PayQueryMissOrderListener;
import com.dalnezo.pay.PayResultCallback;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdRewardListener;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

import org.json.JSONObject;

/**
 * 调用实际逻辑实现类方法。
 */
public final class C7SDK {

    /**
     * Only static methods are used; the constructor is private so the class is never instantiated.
     */
    private C7SDK() {
    }

    /**
     * 关闭Banner广告
     */
    public static void closeBannerAd() {
        // Every call here goes through BridgeHolder.getBridge(), which stays null until
        // initApplication has run. Calling any method before that throws NullPointerException.
        BridgeHolder.getBridge().closeBannerAd();
    }

    /**
     * 退出游戏
     *
     * @param activity 当前Activity
     */
    public static void exitGame(Activity activity) {
        // Passes the Activity straight through to the bridge's exitGame. In TestBridge this ends
        // in adApi.showQuitDialog, the quit dialog.
        BridgeHolder.getBridge().exitGame(activity);
    }

    /**
     * 获取全部广告频控次数
     *
     * @return 频控次数字段，对象。
     */
    public static JSONObject getAdFrequency() {
        // Returns whatever the bridge builds. TestBridge reports an interstitial count of at least
        // 1.
        return BridgeHolder.getBridge().getAdFrequency();
    }

    /**
     * 获取渠道值<br>
     * 开启测试广告位时返回huawei，无法获取渠道号时返回undefined
     *
     * @param activity 当前Activity
     * @return 渠道值
     */
    public static String getChannel(Activity activity) {
        // Declared outside the try so the method can still fall through to the final "undefined"
        // return.
        String channelId = null;
        try {
            // The channel is read before the test flag is checked. If this read throws, the result
            // is "undefined" even when test ad positions are enabled.
            channelId = UMengAnalytics.getChannel(activity);
            // The test-ad-position flag takes priority over any real channel value.
            if (SdkConfig.isTestAdPositionEnabled()) {
                return "huawei";
            }
            // Both null and empty channel values end up as "undefined".
            if (!TextUtils.isEmpty(channelId)) {
                Log.i("C7SDK", "build channel->" + channelId);
                return channelId;
            }
            return "undefined";
        } catch (Exception e) {
        }
        return "undefined";
    }

    /**
     * 获取视频广告限制次数
     *
     * @return 限制次数
     */
    public static int getRewardVideoLimitShowCount() {
        // The value comes from the bridge's getRewardVideoLimitShowCount. TestBridge always returns 0.
        return BridgeHolder.getBridge().getRewardVideoLimitShowCount();
    }

    /**
     * 兑换礼品
     *
     * @param context          当前Context
     * @param type             兑换类型
     * @param giftExchangeListener 兑换结果监听器
     */
    public static void giftExchange(Context context, String type, GiftExchangeListener giftExchangeListener) {
        BridgeHolder.getBridge().exchangeGift(context, type, giftExchangeListener);
    }

    /**
     * 初始化SDK流程：加载配置并创建实现类<br>
     *
     * @param application 当前应用App
     */
    public static void initApplication(Application application) {
        // SettingSp must be initialised first, because loadAllConfig writes every config value
        // into it.
        SettingSp.getInstance().init(application.getApplicationContext());
        // Config must be loaded before initBridge, which reads ENABLE_TEST_AD_POSITION to choose
        // between the test and default bridge.
        SdkConfig.loadAllConfig();
        BridgeHolder.getInstance().initBridge();
        // Runs on the bridge that initBridge just created. TestBridge's version initialises
        // SettingSp again and reloads all config.
        BridgeHolder.getBridge().initApplication(application);
    }

    /**
     * 初始化渠道广告SDK
     *
     * @param context 当前Context
     */
    public static void initChannelAdSdk(Context context) {
        BridgeHolder.getBridge().initChannelAdSdk(context);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        BridgeHolder.getBridge().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param activity 当前应用Activity
     */
    public static void onCreate(Activity activity) {
        // In TestBridge this stores the Activity, creates the Handler and starts reward-video
        // loading. The other Activity-based ad calls depend on it having run.
        BridgeHolder.getBridge().onCreate(activity);
    }

    public static void onDestroy(Context context) {
        // In TestBridge this also cancels the periodic banner refresh.
        BridgeHolder.getBridge().onDestroy(context);
    }

    public static void onPause(Context context) {
        BridgeHolder.getBridge().onPause(context);
    }

    /**
     * @param activity       当前Activity
     * @param requestCode    onActivityResult请求参数
     * @param resultCode     onActivityResult请求结果
     * @param data           onActivityResult请求参数
     * @param payResultCallback 支付结果监听
     */
    public static void onPayResult(Activity activity, int requestCode, int resultCode, Intent data, PayResultCallback payResultCallback) {
        BridgeHolder.getBridge().onPayResult(activity, requestCode, resultCode, data, payResultCallback);
    }

    /**
     * @param context 当前应用Context
     */
    public static void onResume(Context context) {
        BridgeHolder.getBridge().onResume(context);
    }

    /**
     * 支付
     *
     * @param activity 当前Activity
     * @param orderInfo    商品订单信息
     */
    public static void pay(Activity activity, OrderInfo orderInfo, PayCallback payCallback) {
        BridgeHolder.getBridge().onPay(activity, orderInfo, payCallback);
    }

    /**
     * @param activity 当前Activity
     * @param orderId 支付流程标识ID
     */
    public static void paySendOk(Activity activity, String orderId) {
        BridgeHolder.getBridge().onPaySendOk(activity, orderId);
    }

    /**
     * @param activity 当前Activity
     */
    public static void queryMissOrder(Activity activity, PayQueryMissOrderListener payQueryMissOrderListener) {
        BridgeHolder.getBridge().onQueryMissOrder(activity, payQueryMissOrderListener);
    }

    /**
     * 上报事件
     *
     * @param context 当前Context
     * @param eventJson    事件参数
     */
    public static void reportEvent(Context context, String eventJson) {
        // Both the Context and the JSON string are forwarded unchanged to the bridge's reportEvent.
        BridgeHolder.getBridge().reportEvent(context, eventJson);
    }

    /**
     * 展示banner广告
     *
     * @param y      展示位置，默认值为底部
     * @param expand 附加参数
     */
    public static void showBannerAd(int y, int expand) {
        BridgeHolder.getBridge().showBannerAd(y, expand);
    }

    /**
     * 展示扩展弹窗
     *
     * @param jsonData 弹窗参数
     */
    public static void showExtDialog(String jsonData) {
        BridgeHolder.getBridge().showExtDialog(jsonData);
    }

    /**
     * 展示悬浮菜单
     *
     * @param activity 当前Activity
     * @param density  菜单参数
     */
    public static void showFloatMenu(Activity activity, float density) {
        BridgeHolder.getBridge().showFloatMenu(activity, density);
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitialAd(String data) {
        BridgeHolder.getBridge().showInterstitialAd(data);
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardVideoAd(IRewardVideoAdRewardListener rewardListener) {
        BridgeHolder.getBridge().showRewardVideoAd(rewardListener);
    }

    /**
     * 震动
     */
    public static void vibratorShow(long milliseconds) {
        BridgeHolder.getBridge().vibratorShow(milliseconds);
    }

    /**
     * 上报自定义事件
     *
     * @param eventName 事件名称
     * @param eventJson 事件参数
     */
    public static void reportEvent(Context context, String eventName, String eventJson) {
        BridgeHolder.getBridge().reportEvent(context, eventName, eventJson);
    }

    public static void showBannerAd() {
        // The no-argument overload passes Gravity.BOTTOM as the position value and 0 as the extra
        // parameter.
        C7SDK.showBannerAd(Gravity.BOTTOM, 0);
    }

    public static void showFloatMenu(Activity activity) {
        // 150.0f is the default value passed when the caller gives no density.
        C7SDK.showFloatMenu(activity, 150.0f);
    }

    public static void showInterstitialAd() {
        // Passes an empty string. TestBridge ignores this argument and picks the ad type from its
        // counter.
        C7SDK.showInterstitialAd("");
    }

    public static void reportEvent(Context context, String eventName, String eventJson, Integer value) {
        // The Integer value is forwarded as-is, so it may be null.
        BridgeHolder.getBridge().reportEvent(context, eventName, eventJson, value);
    }

    public static void showBannerAd(int y) {
        C7SDK.showBannerAd(y, 0);
    }
}
