/*
 * Implements ChannelSdk by sending ads through one static AdBridge with fixed test position ids,
 * while payment, event reporting, float menu, gift exchange and activity-result calls do nothing.
 * initApplication loads config and initializes adApi. onCreate must then run, because it stores
 * the Activity used by the banner, interstitial, reward and vibration calls. It also builds the
 * main-thread handler, sizes the native banner, starts a reward video load and, when the test
 * banner flag is set, starts the banner refresh loop. Banners and interstitials rotate between ad
 * kinds by static counters. Reward video state lives in two static flags: one gates showing, the
 * other records whether onRewarded fired before close.
 */
package com.meltaro.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.meltaro.SdkConfig;
import com.dalnezo.common.internal.YmInitParam;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.pay.OrderInfo;
import com.dalnezo.pay.PayCallback;
import com.dalnezo.pay.PayQueryMissOrderListener;
import com.dalnezo.pay.PayResultCallback;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.AdBridge;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.hw.IBannerAdListener;
import com.dalnezo.sdk.ad.hw.IInterstitialImageAdShowListener;
import com.dalnezo.sdk.ad.hw.IInterstitialVideoAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeBannerAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeInterstitialAdInitShowListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdInitListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdRewardListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdShowListener;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟华为sdk调用，使用测试广告位。
 */

public class TestBridge implements ChannelSdk {
    /**
     * Static, so every TestBridge instance drives the same AdBridge; it is assigned only here and
     * never replaced in this class.
     */
    private static AdBridge adApi = new AdApiImpl();
    private Activity activity;
    /**
     * Delay in milliseconds between banner refreshes, set to 60000 by scheduleBannerRefresh and
     * reused by each repost.
     */
    private long refreshInterval;
    /**
     * Used only if onCreate never runs. onCreate replaces it with the computed height.
     */
    private int nativeBannerHeight = 200;
    /**
     * Bound to the main looper in onCreate, so the banner refresh runs on the UI thread; null
     * before onCreate.
     */
    private Handler handler;

    /**
     * 用于轮换展示不同广告的计数
     */
    private static int bannerCounter = 1;
    /**
     * Static and starting at 1, shared by all instances; each showInterstitialAd call reads it and
     * then adds one.
     */
    private static int interstitialCounter = 1;
    /**
     * Set true by the load callback and false on load failure or close; showRewardVideoAd shows
     * nothing unless it is true.
     */
    private static boolean rewardVideoLoaded = false;
    /**
     * Cleared at the start of each show and set by onRewarded, so onRewardAdClosed reports true
     * only when the reward came before the close.
     */
    private static boolean rewardGranted = false;

    /**
     * Created only when the test banner flag is on; onDestroy removes it from the handler.
     */
    private Runnable refreshRunnable;

    @Override
    public void onResume(Context context) {
        logInfo("->onResume");
    }

    @Override
    public void initApplication(Application application) {
        // Settings are initialized and config loaded before the builder below reads them through
        // SdkConfig; after C7SDK.initApplication has done the same, this loads them a second time.
        SettingSp.getInstance().init(application.getApplicationContext());
        SdkConfig.loadAllConfig();
        YmInitParam.Builder builder = new YmInitParam.Builder();
        builder.setScreenOrientation(SdkConfig.getScreenOrientation())
                .setEnableLog(SdkConfig.isLogEnabled())
                .setEnableAdManager(SdkConfig.isAdManagerEnabled())
                .setAppId(SdkConfig.getAppId())
                .setAppKey(SdkConfig.getAppKey())
                .setGameCp(SdkConfig.getGameCp())
                .setEnablePay(SdkConfig.isPayEnabled());
        // Later ad calls from every method in this class go through this same static adApi.
        adApi.initApplication(application, builder.build());
    }

    @Override
    public void initChannelAdSdk(Context context) {
        adApi.initAdSdk(context);
    }

    @Override
    public void onCreate(Activity activity) {
        // Keeps the screen on for as long as this Activity's window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        adApi.onCreate(this.activity);
        // Needs the Activity stored above, since the height is derived from its screen size.
        nativeBannerHeight = SdkConfig.getBannerHeightPx(this.activity);
        logInfo("nativeBannerHeight->" + nativeBannerHeight);
        // Reward-video loading starts here because showRewardVideoAd only shows a video once
        // rewardVideoLoaded is true.
        loadRewardVideo();
        // Starts the one-minute banner loop only when the test banner flag is set; otherwise
        // handler stays unused.
        scheduleBannerRefresh();
    }

    @Override
    public void onDestroy(Context context) {
        adApi.release(context);
        // handler and refreshRunnable are both null if onCreate did not run or banner refresh
        // was off.
        if (null != handler && null != refreshRunnable) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onPause(Context context) {
        logInfo("->onPause");
    }

    /**
     * 展示原生Banner广告
     *
     * @param y      展示位置
     * @param expand 未使用
     */
    private void showNativeBannerAd(final int y, int expand) {
        if (null == activity) {
            logError("mActivity is null");
            return;
        }
        // A fixed test position id is used here rather than SdkConfig.getNativeBannerPosId.
        String nativeBannerPosId = "testb65czjivt9";
        logInfo("NativeBannerPosId->" + nativeBannerPosId);
        // Passes nativeBannerHeight, which is 200 until onCreate replaces it; expand is not
        // forwarded.
        adApi.showNativeBannerAd(activity, nativeBannerPosId, y,
                nativeBannerHeight, new INativeBannerAdShowListener() {

                    @Override
                    public void onAdClicked() {
                        logInfo("NativeBannerAd Show onAdClicked");
                    }

                    @Override
                    public void onAdClosed() {
                        logInfo("NativeBannerAd Show onAdClosed");
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        logError("NativeBannerAd Show onAdFailed errorCode=" + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        logInfo("NativeBannerAd Show onAdLoaded");
                        // This calls removeBannerAd on adApi once the native banner has loaded.
                        adApi.removeBannerAd(activity);
                    }

                    @Override
                    public void onAdShowed() {
                        logInfo("NativeBannerAd Show onAdShowed");
                    }

                    @Override
                    public void onNoAd() {
                        logInfo("NativeBannerAd Show onNoAd");
                    }
                });
    }

    /**
     * 展示模版Banner广告
     *
     * @param y      展示位置
     * @param expand 附加参数
     */
    private void showTemplateBannerAd(final int y, int expand) {
        if (null == activity) {
            logError("mActivity is null");
            return;
        }
        // A fixed test position id is used here rather than SdkConfig.getBannerPosId.
        String templateBannerPosId = "testw6vs28auh3";
        logInfo("BannerPosId->" + templateBannerPosId);
        // Unlike the native banner, this forwards expand where the native call passes a height.
        adApi.showBannerAd(activity, templateBannerPosId, y, expand, new IBannerAdListener() {
            @Override
            public void onAdClicked() {
                logInfo("模版Banner clicked");
            }

            @Override
            public void onAdClosed() {
                logInfo("模版Banner closed");
            }

            @Override
            public void onAdFailed(int errCode) {
                logError(String.format(Locale.ROOT,
                        "模版Banner failed to load with error code %d.", errCode));
            }

            @Override
            public void onAdLeave() {
                logInfo("模版Banner Leave");
            }

            @Override
            public void onAdLoaded() {
                logInfo("模版Banner loaded.");
                // This calls closeNativeBannerAd on adApi once the template banner has loaded.
                adApi.closeNativeBannerAd(activity);
            }

            @Override
            public void onAdOpened() {
                logInfo("模版Banner opened");
            }
        });
    }

    /**
     * 轮流展示模版Banner与原生Banner
     *
     * @param y      展示位置
     * @param expand 附加参数
     */
    @Override
    public void showBannerAd(final int y, int expand) {
        logInfo("BannerAd展示策略->轮循展示");
        // bannerCounter starts at 1, so calls go native, template, native and so on; each kind's
        // onAdLoaded closes the other kind, so a newly loaded banner removes the previous one.
        if (bannerCounter % 2 == 0) {
            showTemplateBannerAd(y, expand);
        } else {
            showNativeBannerAd(y, expand);
        }
        // The counter moves on even when the chosen method returns early for a null Activity, so
        // the next call tries the other kind.
        bannerCounter++;
    }

    /**
     * 关闭Banner广告
     */
    @Override
    public void closeBannerAd() {
        // Both calls receive the stored Activity, which is null if onCreate has not run.
        adApi.removeBannerAd(activity);
        adApi.closeNativeBannerAd(activity);
    }

    private void logInfo(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        LogUtil.i("C7SDK@BridgeTestService", log);
    }

    /**
     * 按计数轮换展示不同类型的插屏广告。
     *
     * @param position 未使用
     */
    @Override
    public void showInterstitialAd(String position) {
        // An even count takes the image branch first, so video runs only on odd multiples of three
        // such as 3, 9 and 15. Other odd counts show the native interstitial, giving native,
        // image, video, image, native for counts 1 to 5.
        if (interstitialCounter % 2 == 0) {
            showInterstitialImage();
        } else if (interstitialCounter % 3 == 0) {
            showInterstitialVideo();
        } else {
            showNativeInterstitial();
        }
        interstitialCounter++;
    }

    /**
     * 插屏图片广告
     */
    private void showInterstitialImage() {
        // Each interstitial method returns early with a log when onCreate has not stored an
        // Activity.
        if (null == activity) {
            logError("mActivity is null");
            return;
        }
        if (null == adApi) {
            logError("adApi is null");
            return;
        }
        String mInterstitialImagePosId = "teste9ih9j0rc3";
        logInfo("InterstitialImageAd posId->" + mInterstitialImagePosId);
        adApi.showInterstitialImageAd(activity, mInterstitialImagePosId, new IInterstitialImageAdShowListener() {
            @Override
            public void onAdClosed() {
                logInfo("InterstitialImageAd->onAdClosed");
            }

            @Override
            public void onAdFailed(int errorCode) {
                logError("InterstitialImageAd->load failed with error code: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                logInfo("InterstitialImageAd->loaded");
            }

            @Override
            public void onAdOpened() {
                logInfo("InterstitialImageAd->onAdOpened");
            }

            @Override
            public void onAdClicked() {
                logInfo("InterstitialImageAd->onAdClicked");
            }

            @Override
            public void onNoAd() {
                logInfo("InterstitialImageAd->onNoAd");
            }
        });
    }

    /**
     * 插屏视频广告
     */
    private void showInterstitialVideo() {
        if (null == activity) {
            logError("mActivity is null");
            return;
        }
        if (null == adApi) {
            logError("adApi is null");
            return;
        }
        String mInterstitialVideoPosId = "testb4znbuh3n2";
        logInfo("InterstitialVideoAd posId->" + mInterstitialVideoPosId);
        adApi.showInterstitialVideoAd(activity, mInterstitialVideoPosId, new IInterstitialVideoAdShowListener() {
            @Override
            public void onAdClosed() {
                logInfo("InterstitialVideoAd->onAdClosed");
            }

            @Override
            public void onAdFailed(int errorCode) {
                logError("InterstitialVideoAd->load failed with error code: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                logInfo("InterstitialVideoAd->loaded");
            }

            @Override
            public void onAdOpened() {
                logInfo("InterstitialVideoAd->onAdOpened");
            }

            @Override
            public void onAdClicked() {
                logInfo("InterstitialVideoAd->onAdClicked");
            }

            @Override
            public void onNoAd() {
                logInfo("InterstitialVideoAd->onNoAd");
            }
        });
    }

    /**
     * 原生插屏
     */
    private void showNativeInterstitial() {
        if (null == activity) {
            logError("mActivity is null");
            return;
        }
        if (null == adApi) {
            logError("adApi is null");
            return;
        }
        String mNativeInterstitialPosId = "testy63txaom86";
        logInfo("NativeInterstitialAd posId->" + mNativeInterstitialPosId);
        // The native interstitial also takes a delay value read from AdManager at call time.
        adApi.showNativeInterstitialAd(activity, mNativeInterstitialPosId, AdManager.getInstance().getNativeInsertDelayTime(),
                new INativeInterstitialAdInitShowListener() {
                    @Override
                    public void onAdClosed() {
                        logInfo("NativeInterstitialAd->onAdClosed");
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        logError("NativeInterstitialAd->load failed with error code: " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        logInfo("NativeInterstitialAd->loaded");
                    }

                    @Override
                    public void onAdOpened() {
                        logInfo("NativeInterstitialAd->onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        logInfo("NativeInterstitialAd->onAdClicked");
                    }

                    @Override
                    public void onNoAd() {
                        logInfo("NativeInterstitialAd->onNoAd");
                    }
                });
    }

    /**
     * Event reporting, float menu, activity result, gift exchange and payment calls are empty in
     * this implementation.
     */
    @Override
    public void reportEvent(Context context, String eventJson) {

    }

    @Override
    public void showFloatMenu(Activity activity, float density) {
    }

    private void scheduleBannerRefresh() {
        // Without the test banner flag no runnable is made, which is why onDestroy checks
        // refreshRunnable for null.
        if (!SdkConfig.isTestBannerAdEnabled()) {
            return;
        }
        // With 60000 ms, the first refresh comes one minute after onCreate and then one every
        // minute while the runnable keeps reposting.
        refreshInterval = 60000;
        if (refreshInterval >= 60000) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each refresh goes through showBannerAd, so it also advances
                        // bannerCounter and alternates the banner kinds.
                        showBannerAd(Gravity.BOTTOM, 0);
                        // The runnable reposts itself after each run. If showBannerAd throws,
                        // the repost is skipped and the refresh stops.
                        handler.postDelayed(this, refreshInterval);
                    } catch (Exception e) {
                        LogUtil.e("C7SDK@BridgeTestService", e.getMessage());
                    }
                }
            };
            // Only the first run is scheduled here; later runs come from the runnable reposting
            // itself.
            handler.postDelayed(refreshRunnable, refreshInterval);
        }
    }

    @Override
    public void showExtDialog(String jsonData) {
        adApi.showExtDialog(jsonData);
    }

    @Override
    public void exitGame(Activity activity) {
        // Uses the Activity passed in, not the stored field.
        adApi.showQuitDialog(activity);
    }

    private void loadRewardVideo() {
        // The Activity passed below is the one stored by onCreate, and may be null if that has
        // not run.
        String rewardVideoPosId = "testx9dtjwj8hp";
        logInfo("RewardVideoAd posId->" + rewardVideoPosId);
        if (null == adApi) {
            logError("adApi is null");
            return;
        }
        // rewardVideoLoaded changes only inside these callbacks, not when this method returns.
        adApi.initRewardVideoAd(activity, rewardVideoPosId, new IRewardVideoAdInitListener() {

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                logError("RewardVideoAd->onRewardAdFailedToLoad errorCode is :" + errorCode);
                rewardVideoLoaded = false;
            }

            @Override
            public void onRewardedLoaded() {
                logInfo("RewardVideoAd->onRewardedLoaded");
                rewardVideoLoaded = true;
            }
        });
    }

    private void logError(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        LogUtil.e("C7SDK@BridgeTestService", log);
    }

    @Override
    public void showRewardVideoAd(final IRewardVideoAdRewardListener rewardListener) {
        if (null == adApi) {
            logError("adApi is null");
            return;
        }
        // Cleared before any show so a reward from an earlier video is not reported for this one.
        rewardGranted = false;
        // When no video is loaded, the user gets a toast and a new load starts, but rewardListener
        // is not called on this path.
        if (rewardVideoLoaded) {
            adApi.showRewardVideoAd(activity, new IRewardVideoAdShowListener() {

                @Override
                public void onNoAd() {
                    logInfo("RewardVideoAd->onNoAd");
                    // onNoAd reports false at once and starts a new load; rewardVideoLoaded is
                    // left as it was.
                    SDKUtils.showToast(activity, "视频加载失败，请稍后重试");
                    loadRewardVideo();
                    if (null != rewardListener) {
                        rewardListener.onReward(false);
                    }
                }

                @Override
                public void onRewardAdClosed() {
                    logInfo("RewardVideoAd->onRewardAdClosed");
                    // Cleared before reloading so a show call made before the new load finishes
                    // takes the not-loaded branch.
                    rewardVideoLoaded = false;
                    loadRewardVideo();
                    if (null != rewardListener) {
                        // Example: onRewarded followed by onRewardAdClosed gives onReward(true); a
                        // close without onRewarded gives onReward(false).
                        rewardListener.onReward(rewardGranted);
                    }
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    logInfo("RewardVideoAd->onRewardAdFailedToShow errorCode is :" + errorCode);
                    // Ends as a close without a reward: the flag is cleared, a new video loads
                    // and the listener hears false.
                    onRewardAdClosed();
                }

                @Override
                public void onRewardAdOpened() {
                    logInfo("RewardVideoAd->onRewardAdOpened");

                }

                @Override
                public void onRewarded() {
                    logInfo("RewardVideoAd->onRewarded");
                    // Only sets the flag; the listener hears the result later, on close.
                    rewardGranted = true;

                }
            });
        } else {
            logError("RewardVideoAd Load Error!!!");
            SDKUtils.showToast(activity, "视频加载失败，请稍后重试");
            loadRewardVideo();
        }
    }

    @Override
    public void vibratorShow(long milliseconds) {
        try {
            // Uses the Activity stored by onCreate; if it is null, the NullPointerException lands
            // in the catch below and is logged.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (null != vibrator && vibrator.hasVibrator()) {
                // Android 11 and later get a one-shot effect at default amplitude for the given
                // milliseconds; older versions use the plain duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(milliseconds);
                }
            }
        } catch (Exception e) {
            LogUtil.e("C7SDK@BridgeTestService", e.getMessage());
        }
    }

    @Override
    public void reportEvent(Context context, String event, String eventData) {
    }

    @Override
    public void reportEvent(Context context, String event, String eventData, Integer value) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exchangeGift(Context context, String param, GiftExchangeListener listener) {
    }

    @Override
    public int getRewardVideoLimitShowCount() {
        return 0;
    }

    @Override
    public JSONObject getAdFrequency() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: an insert frequency of 0 or below becomes 1, while 3 stays 3. The same
            // value goes under both interstitial and insert, and banner and video are fixed at 1.
            int times = AdManager.getInstance().getInsertFrequency();
            times = times <= 0 ? 1 : times;
            jsonObject.put("banner", 1);
            jsonObject.put("interstitial", times);
            jsonObject.put("insert", times);
            jsonObject.put("video", 1);
        } catch (JSONException e) {
            LogUtil.e("C7SDK@BridgeTestService", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void onPay(Activity activity, OrderInfo orderInfo, PayCallback payCallback) {

    }

    @Override
    public void onPayResult(Activity activity, int requestCode, int resultCode, Intent data, PayResultCallback payResultCallback) {

    }

    @Override
    public void onPaySendOk(Activity activity, String orderId) {

    }

    @Override
    public void onQueryMissOrder(Activity activity, PayQueryMissOrderListener payQueryMissOrderListener) {

    }
}
