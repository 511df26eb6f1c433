/*
 * Connects a game to a channel ad, login, payment and event SDK by forwarding most calls to the
 * static adApi and payApi objects. onCreate posts a dimming loading overlay to a main-looper
 * handler. It also arms a 2 s timeout that starts initHms, preloads a reward video and starts
 * repeating banner and interstitial timers. Successful init leads through silent login or a
 * sign-in screen, a player fetch and an optional sign check to onEnterGame, which removes the
 * overlay. Each ad request picks a native or template form from AdManager strategy values, falls
 * back inside failure callbacks and may chain a follow-up ad on close. The static flags and
 * counters are shared by every callback and instance, and onCreate must run before any method that
 * uses handler or activity.
 */
package com.meltaro.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltaro.SdkConfig;
import com.dalnezo.common.internal.YmInitParam;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.pay.HuaweiPayApi;
import com.dalnezo.pay.OrderInfo;
import com.dalnezo.pay.PayApi;
import com.dalnezo.pay.PayCallback;
import com.dalnezo.pay.PayQueryMissOrderListener;
import com.dalnezo.pay.PayResultCallback;
import com.dalnezo.player.PlayerInfo;
import com.dalnezo.player.PlayerManager;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.AdBridge;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.BannerStrategy;
import com.dalnezo.sdk.ad.InsertStrategy;
import com.dalnezo.sdk.ad.hw.IBannerAdListener;
import com.dalnezo.sdk.ad.hw.IInterstitialImageAdShowListener;
import com.dalnezo.sdk.ad.hw.IInterstitialVideoAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeBannerAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeInterstitialAdInitShowListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdInitListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdRewardListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdShowListener;
import com.dalnezo.sdk.api.BaseBizResponseListener;
import com.dalnezo.sdk.api.CheckPlayerSignResponse;
import com.dalnezo.sdk.api.IGetCurrentPlayerListener;
import com.dalnezo.sdk.api.IHmsInitListener;
import com.dalnezo.sdk.api.IHomeReceiverListener;
import com.dalnezo.sdk.api.ILoginListener;
import com.dalnezo.sdk.api.ISignInResultListener;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.dalnezo.sdk.mgr.EventLogManager;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeService implements ChannelSdk {
    /**
     * A single static bridge shared by all instances; ads, login, sign-in, buoy, events and gift
     * exchange all go through it.
     */
    private static AdBridge adApi = new AdApiImpl();
    /**
     * Payment calls use this object instead of adApi; the four pay methods below only forward to
     * it.
     */
    private static PayApi payApi = new HuaweiPayApi();

    private Activity activity;
    private FrameLayout rootLayout;
    private TextView loadingText;
    private FrameLayout loadingMask;
    private Handler handler;
    /**
     * The 200 here is replaced in onCreate by the height from SdkConfig before any native banner
     * is requested.
     */
    private int nativeBannerHeight = 200;
    /**
     * The start time of the last call accepted past the 1 s cooldown in showInterstitialAd. It is
     * updated before the frequency and interval checks, so a call those checks reject still
     * restarts the cooldown.
     */
    private long lastInterstitialTime = 0;
    /**
     * Set only by a successful initHms and cleared by the home key. While it is false and
     * initPending is false, startSdkServices runs initHms again.
     */
    private static boolean hmsReady = false;
    /**
     * Stays true until the 2 s init timeout fires. Until then startSdkServices never calls
     * initHms, so the first init always comes from onInitTimeout.
     */
    private static boolean initPending = true;
    /**
     * Set from the fetched player; together with playerVerified it decides whether a later
     * successful init skips login.
     */
    private static String playerId;
    private static boolean playerVerified = false;
    /**
     * Holds either "GAME" or "SDK". The refresh timer sets "SDK" before its own showBannerAd call,
     * and closeBannerAd resets it to "GAME".
     */
    private static String bannerCaller = "GAME";
    /**
     * Gates both the timed banner refresh and the banner restore after an interstitial. It is set
     * true by onResume and by game-driven showBannerAd, and false by onPause and closeBannerAd.
     */
    private static boolean sdkRefreshBanner = false;
    /**
     * Reflects only the latest preload callback. It is cleared again when a video closes or fails
     * to show, so each video is shown at most once.
     */
    private static boolean rewardVideoLoaded = false;
    /**
     * Reset at the start of every showRewardVideoAd and set by onRewarded, so the value passed to
     * the listener on close covers only the current video.
     */
    private static boolean rewardGranted = false;
    /**
     * Marks that a reward video just closed, so the next template interstitial close does not
     * chain a second native interstitial; onInterstitialClosed clears it.
     */
    private static boolean rewardClosed = false;
    /**
     * Starts at 1, so the first follow-up after a reward video is the template interstitial (1 is
     * odd), the second is native, and so on.
     */
    private static int rewardCloseCount = 1;
    /**
     * Starts at 1 and grows only when showInterstitialAd passes all its gates; showInsertAd takes
     * it modulo the two frequencies below.
     */
    private static int insertShowCount = 1;
    /**
     * Cached copy that is overwritten only when AdManager returns a positive value, so an earlier
     * positive frequency stays in force if the server later returns zero.
     */
    private static int insertVideoFrequency = 0;
    private static int insertBlendFrequency = 0;
    /**
     * Round-robin state for banners and interstitials. Both start true, so each rotation begins
     * with the native form.
     */
    private boolean bannerToggle = true;
    private boolean insertToggle = true;
    /**
     * Set once in onCreate when the interstitial strategy is NATIVE_TEMPLATE and never cleared. It
     * decides whether banners are hidden while an interstitial is open and restored after it
     * closes.
     */
    private static boolean nativeInsertFirst = false;
    /**
     * The caller tag of the latest showInterstitialAd call, read when a template interstitial
     * closes and cleared afterwards.
     */
    private static String pendingInsertSource = "";
    /**
     * Cycles 0 to 3 to animate the loading text.
     */
    private int loadingDotCount;
    private long bannerRefreshMs;
    private long interstitialIntervalMs;
    /**
     * Kept in fields so onDestroy can remove them from the handler. The three timer runnables
     * repost themselves and keep running until they are removed.
     */
    private Runnable loadingAnimRunnable;
    private Runnable enterGameRunnable;
    private Runnable layoutRunnable;
    private Runnable bannerRefreshRunnable;
    private Runnable interstitialRunnable;

    @Override
    public void onResume(Context context) {
        sdkRefreshBanner = true;
        adApi.closeNativeInterstitialAd(context);
        startSdkServices();
    }

    @Override
    public void initChannelAdSdk(Context context) {
        adApi.initAdSdk(context);
    }

    @Override
    public void onCreate(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created before anything else because createLoadingOverlay, both timers and onEnterGame
        // all post to this handler.
        this.handler = new Handler(Looper.getMainLooper());
        this.activity = activity;

        createLoadingOverlay();
        // Clearing hmsReady here makes the next onResume, via startSdkServices, run initHms again.
        this.adApi.registerHomeReceiver(activity, new IHomeReceiverListener() {
            public void onHomeKey() {
                BridgeService.hmsReady = false;
            }
        });
        this.adApi.onCreate(this.activity);

        // 原生Banner高度
        nativeBannerHeight = SdkConfig.getBannerHeightPx(this.activity);
        logInfo("nativeBannerHeight->" + nativeBannerHeight);

        // 初始化SDK超时2秒
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                onInitTimeout();
                this.cancel();
            }
        }, 2000);

        // 插屏策略
        int interAdStrategy = AdManager.getInstance().getInsertStrategy();
        logInfo("IntersStrategy->" + interAdStrategy);
        // Only a NATIVE_TEMPLATE strategy turns the flag on; any other value leaves it as it was.
        if (interAdStrategy == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
            nativeInsertFirst = true;
        }

        // 加载激励视频
        this.preloadRewardVideo();
        // 定时刷新Banner
        this.startBannerRefreshTimer();
        // 定时展示插屏
        this.startInterstitialTimer();
    }

    @Override
    public void vibratorShow(long milliseconds) {
        // If activity is still null because onCreate has not run, getSystemService throws inside
        // this try and the exception is only logged.
        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // From Android R on, the one-shot effect is used with the default amplitude.
                // Older versions use the deprecated duration call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(milliseconds);
                }
            }
        } catch (Exception ex) {
            this.logError(ex.getMessage());
        }
    }

    @Override
    public void onPause(Context context) {
        // Stops the refresh timer from re-showing banners while paused; the timer itself keeps
        // running and resumes work once the flag is set again.
        sdkRefreshBanner = false;
        adApi.attachContext(context);
        hideFloatWindow();
    }

    @Override
    public void onDestroy(Context context) {
        // Only handler posts are cleared here. Removing the three self-reposting runnables is what
        // ends the loading animation and the banner and interstitial cycles.
        this.adApi.release(context);
        if (this.handler != null) {
            if (this.loadingAnimRunnable != null) {
                this.handler.removeCallbacks(this.loadingAnimRunnable);
            }
            if (this.layoutRunnable != null) {
                this.handler.removeCallbacks(this.layoutRunnable);
            }
            if (this.enterGameRunnable != null) {
                this.handler.removeCallbacks(this.enterGameRunnable);
            }
            if (this.bannerRefreshRunnable != null) {
                this.handler.removeCallbacks(this.bannerRefreshRunnable);
            }
            if (this.interstitialRunnable != null) {
                this.handler.removeCallbacks(this.interstitialRunnable);
            }
        }
    }

    @Override
    public int getRewardVideoLimitShowCount() {
        return AdManager.getInstance().getRewardVideoLimitShowCount();
    }

    @Override
    public void initApplication(Application application) {
        // Every init switch and credential comes from SdkConfig and is passed to the bridge in one
        // immutable parameter object.
        YmInitParam ymInitParam = new YmInitParam.Builder()
                .setScreenOrientation(SdkConfig.getScreenOrientation())
                .setEnableLog(SdkConfig.isLogEnabled())
                .setEnableAdManager(SdkConfig.isAdManagerEnabled())
                .setAppId(SdkConfig.getAppId())
                .setAppKey(SdkConfig.getAppKey())
                .setGameCp(SdkConfig.getGameCp())
                .setEnablePay(SdkConfig.isPayEnabled())
                .build();
        this.adApi.initApplication(application, ymInitParam);
    }

    @Override
    public void exitGame(Activity activity) {
        // When the exit ad status is 1, exit ad type 1, 2 or 3 picks a native, image or video
        // interstitial, each only when its pos id is non-empty. The quit dialog is requested right
        // after, without waiting for the ad to close.
        if (AdManager.getInstance().getExitGameAdStatus() == 1) {
            if (!TextUtils.isEmpty(SdkConfig.getNativeInterstitialPosId())
                    && AdManager.getInstance().getExitGameAdType() == 1) {
                showNativeInterstitial();
            } else if (!TextUtils.isEmpty(SdkConfig.getInterstitialImagePosId())
                    && AdManager.getInstance().getExitGameAdType() == 2) {
                showTemplateInterstitial();
            } else if (!TextUtils.isEmpty(SdkConfig.getInterstitialVideoPosId())
                    && AdManager.getInstance().getExitGameAdType() == 3) {
                showTemplateVideoInterstitial();
            }
        }
        adApi.showQuitDialog(activity);
    }

    @Override
    public void showInterstitialAd(String source) {
        // The source is recorded before any gate, so even a rejected call replaces the tag that
        // onInterstitialClosed checks.
        pendingInsertSource = source;
        // 获取当前系统时间
        long currentTime = System.currentTimeMillis();
        // A 1 s cooldown; for example a second call 400 ms after the first is rejected.
        if (currentTime - lastInterstitialTime < 1000) {
            logError("InterstitialAd Cooling time");
            return;
        }
        lastInterstitialTime = currentTime;
        if (AdManager.getInstance().getInsertFrequency() == 0) {
            logError("InterstitialAd Frequency Closed");
            return;
        }
        // 限制展示间隔
        long currentTimeMillis = SettingSp.getInstance().getLongValue("interstitial_show_time_millis");
        int interval = AdManager.getInstance().getNativeInsertShowIntervalTime();
        // The stored time is in milliseconds and the interval in seconds. With an interval of 30
        // and a last show 20 000 ms ago, 20 < 30 rejects the call; an interval of 0 or less
        // disables this check.
        if (interval > 0 && (System.currentTimeMillis() - currentTimeMillis) / 1000 < interval) {
            logError("InterstitialAd Show Limit time.....");
            return;
        }
        showInsertAd();
        // Counted after the request starts, whether or not an ad actually appears.
        insertShowCount++;
    }

    private void showInsertAd() {
        // With insert video status 1, a blended reward video takes precedence over a video
        // interstitial, which takes precedence over the strategy. For example, with blend 3 and
        // video 2, count 6 gives a reward video, count 4 a video interstitial and count 5 the
        // strategy path.
        if (AdManager.getInstance().getInsertVideoStatus() == 1) {
            if (AdManager.getInstance().getInsertVideoFrequency() > 0) {
                insertVideoFrequency = AdManager.getInstance().getInsertVideoFrequency();
            }
            if (AdManager.getInstance().getInsertBlendRewardVideoFrequency() > 0) {
                insertBlendFrequency = AdManager.getInstance().getInsertBlendRewardVideoFrequency();
            }
            if (!TextUtils.isEmpty(SdkConfig.getRewardVideoPosId()) && insertBlendFrequency > 0
                    && insertShowCount % insertBlendFrequency == 0) {
                // With a null listener nobody is told about the reward, but the close still runs
                // onRewardClosedInterstitial.
                showRewardVideoAd(null);
            } else if (!TextUtils.isEmpty(SdkConfig.getInterstitialVideoPosId()) && insertVideoFrequency > 0
                    && insertShowCount % insertVideoFrequency == 0) {
                showTemplateVideoInterstitial();
            } else {
                showInsertByStrategy();
            }
        } else {
            showInsertByStrategy();
        }
    }

    private void showInsertByStrategy() {
        // 调用插屏广告
        logInfo("按广告策略展示插屏广告");
        // The strategy is read fresh on every call, so server changes apply at once. Any value
        // other than the four handled here falls to the template interstitial.
        int interAdStrategy = AdManager.getInstance().getInsertStrategy();
        logInfo("IntersStrategy->" + interAdStrategy);
        if (interAdStrategy == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
            showNativeInterstitial();
        } else if (interAdStrategy == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
            showTemplateInterstitial();
        } else if (interAdStrategy == InsertStrategy.ROUND_ROBIN.getValue()) {
            if (this.insertToggle)
                showNativeInterstitial();
            else
                showTemplateInterstitial();
            this.insertToggle = !this.insertToggle;
        } else if (interAdStrategy == InsertStrategy.RANDOM.getValue()) {
            // randomPercent returns 1 to 100, so a rate of 30 shows native about 30% of the time,
            // 0 never shows it and 100 always does.
            int nativeInterstitialPercentage = AdManager.getInstance().getNativeInsertShowRate();
            int random = randomPercent();
            if (random <= nativeInterstitialPercentage) {
                showNativeInterstitial();
            } else {
                showTemplateInterstitial();
            }
        } else {
            showTemplateInterstitial();
        }
    }

    @Override
    public void showRewardVideoAd(IRewardVideoAdRewardListener iRewardVideoAdRewardListener) {
        // adApi is assigned once at class load, so this check only guards against something else
        // clearing it.
        if (this.adApi == null) {
            logError("adApi is null");
            return;
        }
        // Both flags are reset before the loaded check, so the fallback path also starts a clean
        // cycle.
        rewardGranted = false;
        rewardClosed = false;
        if (rewardVideoLoaded) {
            this.adApi.showRewardVideoAd(activity, new IRewardVideoAdShowListener() {

                @Override
                public void onNoAd() {
                    logError("RewardVideoAd->onNoAd");
                    SDKUtils.showToast(activity, "视频加载失败，请稍后重试");
                    preloadRewardVideo();
                    // Sends a no-ad result through the close handler, so the listener still
                    // receives onReward(false) and the follow-up interstitial logic runs. That
                    // handler also preloads a second time.
                    onRewardAdClosed();
                }

                @Override
                public void onRewardAdClosed() {
                    logInfo("RewardVideoAd->onRewardAdClosed");
                    rewardVideoLoaded = false;
                    // Read by onInterstitialClosed so that the template interstitial chained after
                    // this video does not chain a further native one.
                    rewardClosed = true;
                    preloadRewardVideo();
                    if (iRewardVideoAdRewardListener != null) {
                        // Reports true only when onRewarded arrived before the close.
                        iRewardVideoAdRewardListener.onReward(rewardGranted);
                    }
                    onRewardClosedInterstitial();
                }

                @Override
                public void onRewardAdFailedToShow(int statusCode) {
                    // A failure to show clears the flag, reports the error, requests a new video
                    // and tells the listener that no reward was granted.
                    rewardVideoLoaded = false;
                    logError("RewardVideoAd->onRewardAdFailedToShow errorCode is :" + statusCode);
                    EventLogManager.getInstance().reportXAdVideoShowError(SdkConfig.getRewardVideoPosId(), "errorCode:" + statusCode);
                    preloadRewardVideo();
                    if (iRewardVideoAdRewardListener != null) {
                        iRewardVideoAdRewardListener.onReward(false);
                    }
                }

                @Override
                public void onRewardAdOpened() {
                    logInfo("RewardVideoAd->onRewardAdOpened");
                    EventLogManager.getInstance().reportXAdVideoShow(SdkConfig.getRewardVideoPosId());
                }

                @Override
                public void onRewarded() {
                    logInfo("RewardVideoAd->onRewarded");
                    rewardGranted = true;
                }
            });
        } else {
            logError("RewardVideoAd Load Error!!!");
            SDKUtils.showToast(activity, "视频加载失败，请稍后重试");
            preloadRewardVideo();
            // A video that was not ready is treated like a closed one for the frequency-2
            // follow-up, but no listener is called.
            onRewardClosedInterstitial();
        }
    }

    @Override
    public void exchangeGift(Context context, String str, GiftExchangeListener giftExchangeListener) {
        this.adApi.exchangeGift(context, str, giftExchangeListener);
    }

    public void initHms() {
        logInfo("initHms");
        // Init failure codes are handled one by one: 7401 exits the process, 6003 is only logged,
        // 7002 enters the game, 907135003 is ignored, 907135700 enters the game only when offline,
        // and 907135000 is logged. checkAppUpdate is requested right after this call, whatever the
        // init result.
        this.adApi.initHms(activity, new IHmsInitListener() {
            @Override
            public void onFailure(int statusCode, String msg) {
                logError("initHms onFailure errorCode=" + statusCode + ", errorMsg=" + msg);
                if (statusCode == 7401) { // 用户不同意华为联运隐私协议弹框
                    logError("用户不同意华为联运隐私协议");
                    // The activity is finished and dropped before the process exits, so nothing
                    // after this callback may use it.
                    activity.finish();
                    activity = null;
                    System.exit(0);
                } else if (statusCode == 6003) {
                    logError("签名指纹证书配置不一致");
                } else if (statusCode == 7002) {
                    // 调用 onEnterGame 继续游戏
                    onEnterGame();
                } else if (statusCode != 907135003) {
                    if (statusCode == 907135700) {
                        // 检测网络是否正常
                        // Here the game is entered only when there is no network. With a network,
                        // the failure is only logged.
                        if (!SDKUtils.isNetworkConnected(activity)) { // 不能联网 调用 onEnterGame 继续游戏
                            onEnterGame();
                        }
                    } else if (statusCode == 907135000) {
                        logError("agconnect-services.json not found");
                    }
                }
            }

            @Override
            public void onSuccess() {
                // Set before startSdkServices so that call only shows the buoy and does not start
                // initHms again.
                hmsReady = true;
                startSdkServices();
                // Login runs unless a player id exists and passed verification; after one verified
                // login, a later reinit goes straight to onEnterGame.
                if (TextUtils.isEmpty(playerId) || !playerVerified) {
                    loginWithHms();
                } else {
                    onEnterGame();
                }
            }

            @Override
            public void onAntiAddictionCallback() {
                // The same exit path as a refused privacy prompt: finish, drop the activity, end
                // the process.
                activity.finish();
                activity = null;
                System.exit(0);
            }
        });
        this.adApi.checkAppUpdate(this.activity);
    }

    @Override
    public void showExtDialog(String jsonData) {
        this.adApi.showExtDialog(jsonData);
    }

    @Override
    public void reportEvent(Context context, String eventJson) {
        this.adApi.reportEvent(context, eventJson);
    }

    @Override
    public void showFloatMenu(Activity activity, float density) {
        this.adApi.showFloatMenu(activity, density);
    }

    public void onEnterGame() {
        logInfo("onEnterGame");
        // Each call replaces the stored runnable, so when onEnterGame runs more than once,
        // onDestroy can remove only the latest post.
        this.enterGameRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // layoutRunnable was posted to the same main-thread queue earlier in onCreate,
                    // so the mask normally exists here. If it does not, the NullPointerException
                    // from hideLoadingMask is swallowed below.
                    hideLoadingMask();
                    if (loadingAnimRunnable != null) {
                        handler.removeCallbacks(loadingAnimRunnable);
                    }
                    if (rootLayout != null) {
                        if (loadingMask != null) {
                            rootLayout.removeView(loadingMask);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        };
        // This needs handler, which is created only in onCreate. onEnterGame before onCreate
        // would throw.
        this.handler.post(this.enterGameRunnable);
        // Reported on the calling thread at once, before the overlay removal has run.
        EventLogManager.getInstance().reportEnterGame();
    }

    @Override
    public void reportEvent(Context context, String eventName, String eventJson) {
        this.adApi.reportEvent(context, eventName, eventJson);
    }

    @Override
    public void reportEvent(Context context, String eventName, String eventJson, Integer value) {
        this.adApi.reportEventWithValue(context, eventName, eventJson, value);
    }

    @Override
    public void closeBannerAd() {
        // Removes both banner forms. Clearing sdkRefreshBanner stops the timer from bringing them
        // back, and resetting the caller lets the next game call switch refresh on again.
        logInfo("关闭Banner广告");
        sdkRefreshBanner = false;
        bannerCaller = "GAME";
        adApi.removeBannerAd(activity);
        adApi.closeNativeBannerAd(activity);
    }

    public void onInitTimeout() {
        // Runs on the Timer thread. initPending is cleared once, so later startSdkServices calls
        // may retry init, and initHms runs only if nothing has already made hmsReady true.
        try {
            // 初始化超时后，initHms 未执行则执行
            if (initPending) {
                initPending = false;
                if (!hmsReady) {
                    initHms();
                }
            }
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the bridge first; only request code 3000, the one used by
        // launchSignIn, is then treated as a sign-in result.
        this.adApi.onActivityResult(requestCode, resultCode, data);
        if (3000 == requestCode) {
            adApi.handleSignInResult(data, new ISignInResultListener() {
                public void onSuccess() {
                    // A successful sign-in continues like a silent login, with the player fetch
                    // and sign check.
                    fetchPlayerAndVerify();
                }

                public void onFailed(String result) {
                    showSignInTip();
                }
            });
        } else {
            logInfo("unknown requestCode in onActivityResult");
        }
    }

    @Override
    public void showBannerAd(int position, int leftMargin) {
        if (this.activity == null) {
            logError("mActivity is null");
            return;
        }

        logInfo("position->" + position + ", leftMargin->" + leftMargin);
        logInfo("ShowBannerAd position->" + position + ", bannerAdCaller->" + bannerCaller + ", IsSdkRefreshBannerAd->" + sdkRefreshBanner);

        int nativeBannerStatus = AdManager.getInstance().getNativeBannerStatus();
        // A native banner status of 0 from the server blocks every banner, whether the game or the
        // refresh timer asked for it.
        if (nativeBannerStatus == 0) {
            logInfo("后台关闭了Banner展示");
            return;
        }

        // 由游戏调用时开启SDK定时刷新
        if (bannerCaller.equals("GAME")) {
            sdkRefreshBanner = true;
        }

        int bannerAdStrategy = AdManager.getInstance().getBannerStrategy();
        logInfo("BannerStrategy->" + bannerAdStrategy);
        if (bannerAdStrategy == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
            // Banner fallback mirrors the interstitials: native falls back to template only under
            // NATIVE_TEMPLATE, and template to native only under TEMPLATE_NATIVE, so a failure
            // triggers at most one fallback and ROUND_ROBIN triggers none.
            showNativeBanner(position, leftMargin);
        } else if (bannerAdStrategy == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
            showTemplateBanner(position, leftMargin);
        } else if (bannerAdStrategy == BannerStrategy.ROUND_ROBIN.getValue()) {
            // Alternates per call starting with native, and timer refreshes advance the same
            // rotation as game calls.
            if (this.bannerToggle)
                showNativeBanner(position, leftMargin);
            else
                showTemplateBanner(position, leftMargin);
            this.bannerToggle = !this.bannerToggle;
        } else {
            showTemplateBanner(position, leftMargin);
        }
    }

    @Override
    public void onPay(Activity activity, OrderInfo orderInfo, PayCallback payCallback) {
        payApi.onPay(activity, orderInfo, payCallback);
    }

    @Override
    public void onPayResult(Activity activity, int i, int i2, Intent intent, PayResultCallback payResultCallback) {
        payApi.onPayResult(activity, i, i2, intent, payResultCallback);
    }

    @Override
    public void onPaySendOk(Activity activity, String str) {
        payApi.onPaySendOk(activity, str);
    }

    @Override
    public void onQueryMissOrder(Activity activity, PayQueryMissOrderListener payQueryMissOrderListener) {
        payApi.onQueryMissOrder(activity, payQueryMissOrderListener);
    }

    @Override
    public JSONObject getAdFrequency() {
        JSONObject json = new JSONObject();
        try {
            int interstitialFrequency = AdManager.getInstance().getInsertFrequency();
            // The interstitial frequency is at least 1, so 0 or -1 becomes 1. "interstitial" and
            // "insert" carry the same value, and banner and video are fixed at 1.
            if (interstitialFrequency <= 0) {
                interstitialFrequency = 1;
            }
            json.put("banner", 1);
            json.put("interstitial", interstitialFrequency);
            json.put("insert", interstitialFrequency);
            json.put("video", 1);
        } catch (JSONException e) {
            this.logError(e.getMessage());
        }
        return json;
    }

    private void preloadRewardVideo() {
        // Readiness is learned only through the callback, so showRewardVideoAd may find
        // rewardVideoLoaded false if the video is still loading. This runs in onCreate and after
        // every show, close or failure.
        logInfo("预加载激励视频posId->" + SdkConfig.getRewardVideoPosId());
        if (adApi == null) {
            logError("adApi is null");
            return;
        }
        this.adApi.initRewardVideoAd(activity, SdkConfig.getRewardVideoPosId(), new IRewardVideoAdInitListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                logError("RewardVideoAd->onRewardAdFailedToLoad errorCode is :" + errorCode);
                EventLogManager.getInstance().reportXAdVideoShowError(SdkConfig.getRewardVideoPosId(), "LoadError errorCode:" + errorCode);
                rewardVideoLoaded = false;
            }

            @Override
            public void onRewardedLoaded() {
                logInfo("RewardVideoAd->onRewardedLoaded");
                rewardVideoLoaded = true;
            }
        });
    }

    private void showTemplateBanner(int position, int leftMargin) {
        // Requests the template banner; onAdLoaded removes any native banner so only one form
        // stays on screen.
        if (this.activity == null) {
            logError("mActivity is null");
            return;
        }
        logInfo("BannerPosId->" + SdkConfig.getBannerPosId());
        this.adApi.showBannerAd(this.activity, SdkConfig.getBannerPosId(), position, leftMargin, new IBannerAdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                logError(String.format(Locale.ROOT, "模版Banner failed to load with error code %d.", errorCode));
                EventLogManager.getInstance().reportXAdBannerTemplateError(SdkConfig.getBannerPosId(), "errorCode:" + errorCode);
                //调用原生banner填充
                if (AdManager.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                    logInfo("调用原生Banner填充");
                    showNativeBanner(position, leftMargin);
                }
            }

            @Override
            public void onAdLoaded() {
                logInfo("模版Banner loaded.");
                adApi.closeNativeBannerAd(activity);
                EventLogManager.getInstance().reportXAdBannerTemplateShow(SdkConfig.getBannerPosId());
            }

            @Override
            public void onAdClicked() {
                logInfo("模版Banner clicked");
                EventLogManager.getInstance().reportXAdBannerTemplateClick(SdkConfig.getBannerPosId());
            }

            @Override
            public void onAdOpened() {
                logInfo("模版Banner opened");
            }

            @Override
            public void onAdLeave() {
                logInfo("模版Banner Leave");
            }

            @Override
            public void onAdClosed() {
                logInfo("模版Banner closed");
                // A closed template banner is requested again after 60 s, through the same
                // showBannerAd path and checks.
                reopenBannerLater(position, leftMargin);
            }
        });
    }

    private int randomPercent() {
        // nextInt(100) gives 0 to 99 and the +1 shifts it to 1 to 100 inclusive, matching the <=
        // comparison in showInsertByStrategy.
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    public void launchSignIn() {
        logInfo("signInNewWay...");
        Intent signInIntent = adApi.getSignInIntent(activity);
        // The request code 3000 must match the one checked in onActivityResult, which passes the
        // result to handleSignInResult.
        activity.startActivityForResult(signInIntent, 3000);
    }

    private void showSignInTip() {
        // The static flag stops several failure paths from stacking dialogs; either button clears
        // it.
        if (signInDialogShowing) {
            return;
        }
        signInDialogShowing = true;
        // 登录失败，默认游戏不自动完成登录
        playerVerified = false;
        // The dialog cannot be cancelled, so the user must pick OK, which reruns initHms and the
        // whole login chain, or Cancel, which ends the process.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // show a dialog, click OK to initialize HMS again
                View signInTipDlg =
                        LayoutInflater.from(activity).inflate(R.layout.ym_signin_tip_dialog, null, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DuiaAlertDialogBackground);
                builder.setView(signInTipDlg).setCancelable(false);
                AlertDialog dlg = builder.create();
                dlg.show();
                TextView msgTv = signInTipDlg.findViewById(R.id.dialog_msg);
                // The message text is looked up by resource name through DisplayUtil.getStringId.
                msgTv.setText(DisplayUtil.getStringId(activity, "signin_tip_message"));

                Button btnOk = signInTipDlg.findViewById(R.id.dialog_ok);
                Button btnCancel = signInTipDlg.findViewById(R.id.dialog_cancel);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        signInDialogShowing = false;
                        initHms();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        signInDialogShowing = false;
                        activity.finish();
                        activity = null;
                        System.exit(0);
                    }
                });
            }
        });
    }

    /**
     * Static, like the other flags, so one dialog at most is shown per process even with several
     * instances.
     */
    private static boolean signInDialogShowing = false;

    private void fetchPlayerAndVerify() {
        adApi.getCurrentPlayer(activity, new IGetCurrentPlayerListener() {
            @Override
            public void onSuccess(PlayerInfo player) {
                // A player without an id is treated like a failed login and shows the sign-in tip.
                if (player != null && TextUtils.isEmpty(player.getPlayerId()) == false) {
                    playerId = player.getPlayerId();
                    logInfo("getCurrentPlayer onSuccess playerId=" + playerId);
                    // With the sign check disabled on the server, any player with an id counts as
                    // verified.
                    if (!AdManager.getInstance().enableCheckPlayerLoginSign()) {
                        playerVerified = true;
                        onEnterGame();
                        return;
                    }
                    PlayerManager.getInstance().checkPlayerSign(activity, player, new BaseBizResponseListener<CheckPlayerSignResponse>() {
                        @Override
                        public void onSuccess(CheckPlayerSignResponse response) {
                            // A null response and rtnCode "0" both count as verified; any other
                            // code, for example "1", shows the sign-in tip. A non-null response
                            // with a null code would throw here.
                            if (response != null && !response.getRtnCode().equals("0")) {
                                logError("checkPlayerSign error code：" + response.getRtnCode());
                                showSignInTip();
                            } else {
                                playerVerified = true;
                                onEnterGame();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errMsg) {
                            logError("errMsg->" + errMsg);
                            // Error 500 neither shows the tip nor enters the game, so the loading
                            // mask stays up until some other path calls onEnterGame.
                            if (errorCode != 500) {
                                showSignInTip();
                            }
                        }
                    });
                    return;
                }
                showSignInTip();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                logError("getCurrentPlayer onFailure code=" + errorCode + ", message=" + errorMsg);
                // 7400 and 7018 both restart init instead of showing the tip.
                if (errorCode == 7400) {
                    initHms();
                } else if (errorCode == 7018) {
                    initHms();
                } else {
                    showSignInTip();
                }
            }
        });
    }

    private void loginWithHms() {
        // Tries a silent login first. On failure, launchSignIn opens the sign-in screen, whose
        // result comes back through onActivityResult with code 3000.
        try {
            this.adApi.login(this.activity, new ILoginListener() {
                @Override
                public void onSuccess() {
                    fetchPlayerAndVerify();
                }

                @Override
                public void onFailure(Exception e) {
                    launchSignIn();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideFloatWindow() {
        try {
            // The call runs inside a try, so a failure to hide the buoy is only logged and onPause
            // goes on.
            adApi.hideBuoy(activity);
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
    }

    private void refreshBannerIfNeeded() {
        // 插屏广告关闭后刷新Banner
        logInfo("isSdkRefreshBannerAd->" + sdkRefreshBanner);
        // Banners are restored only when they were hidden on open, which happens only with
        // nativeInsertFirst, and only while refresh is enabled.
        if (nativeInsertFirst && sdkRefreshBanner == true) {
            this.adApi.showBanners();
        }
    }

    private void onRewardClosedInterstitial() {
        // 插屏频率为2，激励视频播放后插屏原生插屏和模版交替展示
        if (AdManager.getInstance().getInsertFrequency() == 2) {
            if (rewardCloseCount % 2 == 0) {
                logInfo("onRewardAdClosedAd->showNativeInterstitialAd");
                showNativeInterstitial();
            } else {
                logInfo("onRewardAdClosedAd->showInterstitialImageAd");
                showTemplateInterstitial();
            }
            rewardCloseCount++;
        }
    }

    private void onInterstitialClosed() {
        // Called by image and video interstitial closes. A native interstitial close only restores
        // the banner, so it never chains another ad.
        refreshBannerIfNeeded();
        // 插屏频率为2且来自指定入口（非激励视频关闭）时，模版插屏关闭后展示原生插屏
        if (AdManager.getInstance().getInsertFrequency() == 2 && !rewardClosed &&
                (pendingInsertSource.equals("Store") || pendingInsertSource.equals("SignIn") ||
                        pendingInsertSource.equals("MoreGames") || pendingInsertSource.equals("EnterGame") ||
                        pendingInsertSource.equals("RestartGame") || pendingInsertSource.equals("OverGame"))) {
            logInfo("InterstitialAd Show 2");
            showNativeInterstitial();
        }
        // Both are cleared after every template close, so a stale source or reward mark does not
        // affect the next interstitial.
        rewardClosed = false;
        pendingInsertSource = "";
    }

    private void onInterstitialOpened() {
        if (nativeInsertFirst) {
            // The counterpart of refreshBannerIfNeeded: banners are hidden on open only under the
            // same nativeInsertFirst condition.
            adApi.hideBanners();
        }
    }

    private void showTemplateInterstitial() {
        if (this.activity == null) {
            logError("mActivity is null");
            return;
        }
        if (this.adApi == null) {
            logError("adApi is null");
            return;
        }
        // Fallback to native happens on a load error or no ad, but only under TEMPLATE_NATIVE;
        // other strategies just report the error.
        this.adApi.showInterstitialImageAd(activity, SdkConfig.getInterstitialImagePosId(), new IInterstitialImageAdShowListener() {
            @Override
            public void onAdFailed(int errorCode) {
                logError("InterstitialImageAd->load failed with error code: " + errorCode);
                EventLogManager.getInstance().reportXAdInterstitialTemplateError(SdkConfig.getInterstitialImagePosId(), "errorCode:" + errorCode);
                //加载失败，调用原生插屏广告
                if (AdManager.getInstance().getInsertStrategy() == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeInterstitial();
                }
            }

            @Override
            public void onNoAd() {
                logInfo("InterstitialImageAd->onNoAd");
                // 广告请求成功，但无广告返回
                EventLogManager.getInstance().reportXAdInterstitialTemplateError(SdkConfig.getInterstitialImagePosId(), "NoAd");
                //加载原生插屏广告
                if (AdManager.getInstance().getInsertStrategy() == InsertStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeInterstitial();
                }
            }

            @Override
            public void onAdLoaded() {
                logInfo("InterstitialImageAd->loaded");
            }

            @Override
            public void onAdOpened() {
                logInfo("InterstitialImageAd->onAdOpened");
                onInterstitialOpened();
                // The show time stored here feeds the interval limit in showInterstitialAd. The video
                // interstitial does not store it.
                SettingSp.getInstance().setLongValue("interstitial_show_time_millis", System.currentTimeMillis());
                EventLogManager.getInstance().reportXAdInterstitialTemplateShow(SdkConfig.getInterstitialImagePosId());
            }

            @Override
            public void onAdClosed() {
                logInfo("InterstitialImageAd->onAdClosed");
                onInterstitialClosed();
            }

            @Override
            public void onAdClicked() {
                logInfo("InterstitialImageAd->onAdClicked");
                EventLogManager.getInstance().reportXAdInterstitialTemplateClick(SdkConfig.getInterstitialImagePosId());
            }
        });
    }

    private void showNativeInterstitial() {
        if (this.activity == null) {
            logError("mActivity is null");
            return;
        }
        if (this.adApi == null) {
            logError("adApi is null");
            return;
        }
        // The native interstitial's delay time from AdManager is passed straight to the bridge.
        // Fallback to the template form happens only under NATIVE_TEMPLATE.
        this.adApi.showNativeInterstitialAd(activity, SdkConfig.getNativeInterstitialPosId(),
                AdManager.getInstance().getNativeInsertDelayTime(), new INativeInterstitialAdInitShowListener() {
                    @Override
                    public void onAdLoaded() {
                        logInfo("NativeInterstitialAd->loaded");
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        logError("NativeInterstitialAd->load failed with error code: " + errorCode);
                        EventLogManager.getInstance().reportXAdInterstitialNativeError(SdkConfig.getNativeInterstitialPosId(), "errorCode:" + errorCode);
                        //加载失败，调用模版插屏广告
                        if (AdManager.getInstance().getInsertStrategy() == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
                            showTemplateInterstitial();
                        }
                    }

                    @Override
                    public void onNoAd() {
                        logError("NativeInterstitialAd->onNoAd");
                        // 广告请求成功，但无广告返回
                        EventLogManager.getInstance().reportXAdInterstitialNativeError(SdkConfig.getNativeInterstitialPosId(), "NoAd");
                        //加载模版插屏广告
                        if (AdManager.getInstance().getInsertStrategy() == InsertStrategy.NATIVE_TEMPLATE.getValue()) {
                            showTemplateInterstitial();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        logInfo("NativeInterstitialAd->onAdOpened");
                        onInterstitialOpened();
                        // The same stored key as the template path, so either form starts the
                        // interval limit in showInterstitialAd.
                        SettingSp.getInstance().setLongValue("interstitial_show_time_millis", System.currentTimeMillis());
                        EventLogManager.getInstance().reportXAdInterstitialNativeShow(SdkConfig.getNativeInterstitialPosId());
                    }

                    @Override
                    public void onAdClicked() {
                        logInfo("NativeInterstitialAd->onAdClicked");
                        EventLogManager.getInstance().reportXAdInterstitialNativeClick(SdkConfig.getNativeInterstitialPosId());
                    }

                    @Override
                    public void onAdClosed() {
                        logInfo("NativeInterstitialAd->onAdClosed");
                        // Unlike the template forms, this close does not run onInterstitialClosed,
                        // so pendingInsertSource and rewardClosed stay as they are.
                        refreshBannerIfNeeded();
                    }
                });
    }

    private void showTemplateVideoInterstitial() {
        if (this.activity == null) {
            logError("mActivity is null");
            return;
        }
        if (this.adApi == null) {
            logError("adApi is null");
            return;
        }
        // Unlike the image interstitial, a load error or no ad here always falls back to the
        // native interstitial, whatever the strategy.
        this.adApi.showInterstitialVideoAd(activity, SdkConfig.getInterstitialVideoPosId(), new IInterstitialVideoAdShowListener() {
            @Override
            public void onAdFailed(int errorCode) {
                logError("InterstitialVideoAd->load failed with error code: " + errorCode);
                EventLogManager.getInstance().reportXAdInterstitialTemplateError(SdkConfig.getInterstitialVideoPosId(), "errorCode:" + errorCode);
                showNativeInterstitial();
            }

            @Override
            public void onNoAd() {
                logInfo("InterstitialVideoAd->onNoAd");
                // 广告请求成功，但无广告返回
                EventLogManager.getInstance().reportXAdInterstitialTemplateError(SdkConfig.getInterstitialVideoPosId(), "NoAd");
                //加载原生插屏广告
                showNativeInterstitial();
            }

            @Override
            public void onAdLoaded() {
                logInfo("InterstitialVideoAd->loaded");
            }

            @Override
            public void onAdOpened() {
                // Banners are hidden before the show is logged; the open time is not stored for
                // the interval limit.
                onInterstitialOpened();
                logInfo("InterstitialVideoAd->onAdOpened");
                EventLogManager.getInstance().reportXAdInterstitialTemplateShow(SdkConfig.getInterstitialVideoPosId());
            }

            @Override
            public void onAdClosed() {
                logInfo("InterstitialVideoAd->onAdClosed");
                onInterstitialClosed();
            }

            @Override
            public void onAdClicked() {
                logInfo("InterstitialVideoAd->onAdClicked");
                EventLogManager.getInstance().reportXAdInterstitialTemplateClick(SdkConfig.getInterstitialVideoPosId());
            }
        });
    }

    private void reopenBannerLater(int position, int leftMargin) {
        // Each template banner close creates its own one-shot timer, so several closes within 60 s
        // lead to several later showBannerAd calls.
        logError("ReopenShowBannerAd->Start");
        // The reopen runs on a java.util.Timer thread, not the main thread; the timer ends with it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showBannerAd(position, leftMargin);
                timer.cancel();
            }
        }, 60 * 1000);
    }

    private void logInfo(String message) {
        // Empty or null messages are dropped, so logError(ex.getMessage()) logs nothing for
        // exceptions that carry no message.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogUtil.i("C7SDK@BridgeService", message);
    }

    private void logError(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogUtil.e("C7SDK@BridgeService", message);
    }

    private void createLoadingOverlay() {
        // The overlay is built inside a handler post so the views are created and attached on the
        // main thread, after onCreate returns.
        this.layoutRunnable = new Runnable() {
            public void run() {
                try {
                    // 创建一个 FrameLayout
                    rootLayout = new FrameLayout(activity);
                    rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    // 创建覆盖整个屏幕的半透明交互拦截层
                    loadingMask = new FrameLayout(activity);
                    loadingMask.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // Alpha 200 of 255 over black dims the game while still letting it show
                    // through.
                    loadingMask.setBackgroundColor(Color.argb(200, 0, 0, 0));
                    loadingMask.setVisibility(View.GONE);
                    loadingMask.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes every touch, so the game underneath receives
                            // no input while the mask is visible.
                            return true;
                        }
                    });

                    // 创建提示语文字（用 TextView）
                    loadingText = new TextView(activity);
                    loadingAnimRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The count goes 1, 2, 3, 0 and repeats, so the text shows one, two,
                            // three and then no dots, changing every 500 ms until onEnterGame or
                            // onDestroy removes the runnable.
                            loadingDotCount++;
                            if (loadingDotCount > 3) {
                                loadingDotCount = 0;
                            }
                            StringBuilder sb = new StringBuilder("加载中");
                            for (int i = 0; i < loadingDotCount; i++) {
                                sb.append(".");
                            }
                            loadingText.setText(sb.toString());
                            handler.postDelayed(this, 500);
                        }
                    };
                    // The first frame is queued behind this runnable on the same thread, so the
                    // text view is styled and attached before it first updates.
                    handler.post(loadingAnimRunnable);
                    loadingText.setTextColor(Color.WHITE);
                    loadingText.setTextSize(24);
                    FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    // 100 px below the exact centre of the mask.
                    textParams.topMargin = 100;
                    loadingText.setLayoutParams(textParams);
                    loadingMask.addView(loadingText);

                    // 把 loadingMask 加到 rootLayout
                    rootLayout.addView(loadingMask);

                    // 将 rootLayout 添加到 Activity 的内容视图
                    activity.addContentView(rootLayout, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    // The mask was created GONE and is made visible only after it is attached to
                    // the content view.
                    showLoadingMask();
                } catch (Exception e) {
                    logError(e.getMessage());
                }
            }
        };
        handler.post(layoutRunnable);
    }

    private void showLoadingMask() {
        // Both helpers assume layoutRunnable has already run; before that loadingMask is null and
        // they throw.
        loadingMask.setVisibility(View.VISIBLE);
    }

    private void hideLoadingMask() {
        loadingMask.setVisibility(View.GONE);
    }

    private void startSdkServices() {
        // Retries init only after the first timeout has fired and while not ready; the buoy is
        // requested every time, even before init.
        try {
            if (!hmsReady && !initPending) {
                initHms();
            }
            adApi.showBuoy(activity);
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
    }

    private void startBannerRefreshTimer() {
        logInfo("dynamicShowBannerAd->Start");
        // The server value is in seconds. For example 10 becomes 10 000 ms and is raised to 15
        // 000, while 30 gives 30 000.
        this.bannerRefreshMs = AdManager.getInstance().getNativeBannerRefreshTime() * 1000;
        // 最短刷新时间15秒
        if (this.bannerRefreshMs < 15000) {
            this.bannerRefreshMs = 15000;
        }
        // After the clamp above this always holds, so the refresh runnable is always created.
        if (this.bannerRefreshMs >= 15000) {
            this.bannerRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        logInfo("RefreshBannerAd IsSdkRefresh->" + sdkRefreshBanner);
                        if (sdkRefreshBanner) {
                            // Marks the call as timer-driven so showBannerAd does not treat it as
                            // a game request.
                            bannerCaller = "SDK";
                            // 刷新Banner
                            showBannerAd(Gravity.BOTTOM, 0);
                        } else {
                            logError("RefreshBannerAd IsSdkRefresh->false, bannerAdCaller->" + bannerCaller);
                        }
                        // The refresh timer reschedules itself whether or not it refreshed, and it
                        // stops only when its callbacks are removed in onDestroy.
                        handler.postDelayed(this, bannerRefreshMs);
                    } catch (Exception ex) {
                        logError(ex.getMessage());
                    }
                }
            };
            this.handler.postDelayed(this.bannerRefreshRunnable, this.bannerRefreshMs);
        }
    }

    private void startInterstitialTimer() {
        // The server value is in seconds. 15 gives 15 000 ms, which is under 20 000, so no timer
        // starts; 30 shows an interstitial every 30 s.
        this.interstitialIntervalMs = AdManager.getInstance().getCronInsertShowIntervalTime() * 1000;
        if (this.interstitialIntervalMs >= 20000) {
            this.interstitialRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Goes through every gate of showInterstitialAd. Its source tag is not one
                        // that chains a second native ad. If this call throws, the repost below is
                        // skipped and the cycle stops.
                        showInterstitialAd("DynamicInterstitialAd");
                        handler.postDelayed(this, interstitialIntervalMs);
                    } catch (Exception ex) {
                        logError(ex.getMessage());
                    }
                }
            };
            this.handler.postDelayed(this.interstitialRunnable, this.interstitialIntervalMs);
        }
    }

    private void showNativeBanner(int position, int leftMargin) {
        if (this.activity == null) {
            logError("mActivity is null");
            return;
        }
        logInfo("NativeBannerPosId->" + SdkConfig.getNativeBannerPosId());
        // Passes the height measured in onCreate; on load the template banner is removed so only
        // one form stays on screen.
        this.adApi.showNativeBannerAd(this.activity, SdkConfig.getNativeBannerPosId(),
                position, nativeBannerHeight, new INativeBannerAdShowListener() {
                    @Override
                    public void onNoAd() {
                        logInfo("NativeBannerAd Show onNoAd");
                        EventLogManager.getInstance().reportXAdBannerNativeError(SdkConfig.getNativeBannerPosId(), "NoAd");
                        //调用模版banner填充
                        if (AdManager.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                            logInfo("调用模版Banner填充-2");
                            showTemplateBanner(position, leftMargin);
                        }
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        logError("NativeBannerAd Show onAdFailed errorCode=" + errorCode);
                        EventLogManager.getInstance().reportXAdBannerNativeError(SdkConfig.getNativeBannerPosId(), "errorCode:" + errorCode);
                        //调用模版banner填充
                        if (AdManager.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                            logInfo("调用模版Banner填充-1");
                            showTemplateBanner(position, leftMargin);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        logInfo("NativeBannerAd Show onAdLoaded");
                        adApi.removeBannerAd(activity);
                    }

                    @Override
                    public void onAdClicked() {
                        logInfo("NativeBannerAd Show onAdClicked");
                        EventLogManager.getInstance().reportXAdBannerNativeClick(SdkConfig.getNativeBannerPosId());
                    }

                    @Override
                    public void onAdShowed() {
                        logInfo("NativeBannerAd Show onAdShowed");
                        EventLogManager.getInstance().reportXAdBannerNativeShow(SdkConfig.getNativeBannerPosId());
                    }

                    @Override
                    public void onAdClosed() {
                        // Unlike the template banner, a closed native banner is not reopened
                        // later.
                        logInfo("NativeBannerAd Show onAdClosed");
                    }
                });
    }
}
