/*
 * Declares the contract the rest of the SDK calls for ad setup and display, account login and
 * player lookup, update checks, the floating menu and buoy, dialogs, event reporting, gift
 * exchange and lifecycle hooks. Most methods take the current Activity or a Context and report
 * back through a listener type named for that call. The interface itself holds no state and fixes
 * no call order; any ordering comes from the implementation behind it.
 */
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

public interface AdBridge {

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
    void showBannerAd(Activity activity, String adId, int layoutGravity, int leftMargin, IBannerAdListener listener);

    // 显示原生横幅广告
    void showNativeBannerAd(Activity activity, String adId, int gravity, int heightPx, INativeBannerAdShowListener listener);

    // 显示激励广告
    void showRewardVideoAd(Activity activity, IRewardVideoAdShowListener listener);

    // 显示悬浮菜单
    void showFloatMenu(Activity activity, float marginTop);

    // 初始化Hms相关服务
    void initHms(Activity activity, IHmsInitListener listener);

    // 登陆账号
    void login(Activity activity, ILoginListener listener);

    // 获取当前玩家信息
    void getCurrentPlayer(Activity activity, IGetCurrentPlayerListener listener);

    // 退出确认弹窗
    void showQuitDialog(Activity activity);

    /**
     * The HMS update check and the buoy (floating window), and removing or closing the banners.
     */
    void checkAppUpdate(Activity activity);

    void hideBuoy(Activity activity);

    void removeBannerAd(Activity activity);

    void showBuoy(Activity activity);

    /**
     * Counterpart to showNativeBannerAd, while removeBannerAd above pairs with showBannerAd.
     */
    void closeNativeBannerAd(Activity activity);

    /**
     * Takes no Activity; it hides the banners until showBanners.
     */
    void hideBanners();

    // activity回调方法
    void onActivityResult(int requestCode, int resultCode, Intent data);

    // 重新显示Banner
    void showBanners();

    // 广播接收器注册
    void registerHomeReceiver(Context context, IHomeReceiverListener listener);

    /**
     * A UMeng event without a label, the legal pages and feedback dialog by type, and the ad SDK
     * start.
     */
    void reportEvent(Context context, String eventId);
    void showExtDialog(String type);
    void initAdSdk(Context context);

    // 兑换礼包
    void exchangeGift(Context context, String exchangeCode, GiftExchangeListener listener);

    // 事件打点
    void reportEvent(Context context, String eventName, String data);
    /**
     * Like the three-argument reportEvent with an extra numeric value; the boxed Integer type lets
     * a caller pass null.
     */
    void reportEventWithValue(Context context, String eventName, String data, Integer value);

    void release(Context context);

    // 创建时注册Home键监听并准备Banner容器
    void onCreate(Context context);

    void handleSignInResult(Intent data, ISignInResultListener listener);

    /**
     * Counterpart to showNativeInterstitialAd, taking only a Context instead of an Activity.
     */
    void closeNativeInterstitialAd(Context context);

    /**
     * Unlike handleSignInResult, this returns its Intent directly rather than through a listener.
     */
    Intent getSignInIntent(Activity activity);
}
