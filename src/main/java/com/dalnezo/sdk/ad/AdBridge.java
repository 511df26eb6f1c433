package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalnezo.common.internal.YmInitParam;
import com.dalnezo.sdk.ad.hw.IBannerAdListener;
import com.dalnezo.sdk.ad.hw.IInterstitialImageAdShowListener;
import com.dalnezo.sdk.ad.hw.IInterstitialVideoAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeBannerAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeInterstitialAdInitShowListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdInitListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdShowListener;
import com.dalnezo.sdk.api.IGetCurrentPlayerListener;
import com.dalnezo.sdk.api.IHmsInitListener;
import com.dalnezo.sdk.api.IHomeReceiverListener;
import com.dalnezo.sdk.api.ILoginListener;
import com.dalnezo.sdk.api.ISignInResultListener;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

/**
 * Platform-specific bridge. Ad, account, lifecycle, event and payment calls all go through this
 * one interface, so one implementation has to cover all of them.
 */
public interface AdBridge {

    /**
     * Takes a Context, not an Activity, so it can be called before any screen exists.
     */
    void attachContext(Context context);

    // 广告SDK初始化
    void initApplication(Application application, YmInitParam initParam);

    // 初始化激励广告
    void initRewardVideoAd(Activity activity, String videoKey, IRewardVideoAdInitListener listener);

    // 显示插屏视频广告
    void showInterstitialVideoAd(Activity activity, String videoKey, IInterstitialVideoAdShowListener listener);

    // 显示插屏图片广告
    void showInterstitialImageAd(Activity activity, String imageKey, IInterstitialImageAdShowListener listener);

    // 显示原生插屏广告
    void showNativeInterstitialAd(Activity activity, String imageKey, long showDelayTime, final INativeInterstitialAdInitShowListener listener);

    // 显示横幅广告
    void showBannerAd(Activity activity, String bannerKey, int width, int height, IBannerAdListener listener);

    // 显示原生横幅广告
    void showNativeBannerAd(Activity activity, String bannerKey, int width, int height, INativeBannerAdShowListener listener);

    // 显示激励广告
    void showRewardVideoAd(Activity activity, IRewardVideoAdShowListener listener);

    // 设置视频音量
    void setSoundVolume(Activity activity, float volume);

    // 初始化Hms相关服务
    void initHms(Activity activity, IHmsInitListener listener);

    // 登陆账号
    void login(Activity activity, ILoginListener listener);

    // 获取当前玩家信息
    void getCurrentPlayer(Activity activity, IGetCurrentPlayerListener listener);

    // 生命周期方法
    void onActivityCreate(Activity activity);

    /**
     * Lifecycle hooks, to be forwarded from each Activity callback of the same name.
     */
    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    /**
     * Separate from the Activity callbacks; the method takes no Activity.
     */
    void onBackground();

    // activity回调方法
    void onActivityResult(int requestCode, int resultCode, Intent data);

    // 资源释放
    void destroy();

    // 广播接收器注册
    void registerHomeReceiver(Context context, IHomeReceiverListener listener);

    /**
     * Identifiers are set on the implementation instead of being passed to each call.
     */
    void setAppKey(Context context, String appKey);
    void setUid(String uid);
    void setDebugMode(Context context);

    // 兑换礼包
    void exchangeGift(Context context, String giftId, GiftExchangeListener listener);

    // 事件打点
    void reportEvent(Context context, String eventName, String data);
    /**
     * Same as reportEvent plus a boxed Integer value, so callers can pass null.
     */
    void reportEventWithValue(Context context, String eventName, String data, Integer value);

    void initPayment(Context context);

    // 清除缓存
    void clearCache(Context context);

    /**
     * Takes the Intent delivered to onActivityResult and hands the outcome to the listener.
     */
    void handleSignInResult(Intent data, ISignInResultListener listener);

    void preloadAds(Context context);

    /**
     * Returns an Intent for the given Activity.
     */
    Intent getLaunchIntent(Activity activity);
}
