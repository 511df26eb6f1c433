/*
 * Bridges the SDK's AdBridge calls to Huawei Mobile Services, HMS Ads, UMeng analytics and
 * in-house helpers. It covers startup, Huawei account and game sign-in, banner, interstitial,
 * native and rewarded ads, event reporting, legal pages, a feedback dialog and a review prompt.
 * Call initApplication from the Application first, then registerHomeReceiver and onCreate with the
 * Activity: onCreate stores the activity field and builds the static banner container that later
 * banner and dialog calls read. HwAds setup, UMeng setup and event reporting run only when the
 * stored protocol-consent flag is set. The banner, native and interstitial show calls build a new
 * ad object each time and keep it in a field, while the rewarded ad is created once by
 * initRewardVideoAd and reused.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.umeng.analytics.MobclickAgent;
import com.dalnezo.analytics.UMengAnalytics;
import com.dalnezo.common.internal.YmInitParam;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.ForegroundCallbacks;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.JniUtil;
import com.dalnezo.common.utils.JsonMemoryCache;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.MD5Util;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.common.utils.dialog.FeedbackDialog;
import com.dalnezo.common.utils.page.activity.PrivacyPolicyActivity;
import com.dalnezo.common.utils.popwin.FloatUtils;
import com.dalnezo.common.utils.popwin.PopupClickListener;
import com.dalnezo.common.utils.protocol.ProtocolDialog;
import com.dalnezo.component.ComDialogListener;
import com.dalnezo.component.YmComponentApi;
import com.dalnezo.player.PlayerInfo;
import com.dalnezo.sdk.ad.hw.IBannerAdListener;
import com.dalnezo.sdk.ad.hw.IInterstitialImageAdShowListener;
import com.dalnezo.sdk.ad.hw.IInterstitialVideoAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeBannerAdShowListener;
import com.dalnezo.sdk.ad.hw.INativeInterstitialAdInitListener;
import com.dalnezo.sdk.ad.hw.INativeInterstitialAdInitShowListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdInitListener;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdShowListener;
import com.dalnezo.sdk.ad.hw.NativeBannerAd;
import com.dalnezo.sdk.ad.hw.NativeInterstitialAd;
import com.dalnezo.sdk.api.AppUpdateCallback;
import com.dalnezo.sdk.api.IGetCurrentPlayerListener;
import com.dalnezo.sdk.api.IHmsInitListener;
import com.dalnezo.sdk.api.IHomeReceiverListener;
import com.dalnezo.sdk.api.ILoginListener;
import com.dalnezo.sdk.api.ISignInResultListener;
import com.dalnezo.sdk.mgr.EventLogManager;
import com.dalnezo.sdk.mgr.GiftExchangeListener;
import com.dalnezo.sdk.mgr.GiftExchangeManager;
import com.dalnezo.sdk.mgr.OrderRecordManager;
import com.dalnezo.sdk.mgr.ProtocolConfigManager;
import com.dalnezo.sdk.mgr.UserManager;

import hms.core.account.login.LoginManager;
import hms.core.receiver.HomeKeyReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告接口
 */
public class AdApiImpl implements AdBridge {

    /**
     * Static, so one container is shared by every instance. It is rebuilt on each
     * onCreate(Context) and stays null until then.
     */
    private static RelativeLayout bannerContainer;
    /**
     * Set by showBannerAd. showBanners and hideBanners toggle the container only when both it and
     * the container are non-null, so they leave the standard banner alone until one has been
     * shown.
     */
    private BannerView bannerView;
    /**
     * The handler that was in place before; the filtering handler forwards non-library crashes to
     * it.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Null until onCreate(Context). showBannerAd, showBanners and hideBanners call runOnUiThread
     * on it without a null check, so onCreate must run before them.
     */
    private Activity activity;
    /**
     * Copied from YmInitParam in initApplication and handed to each NativeBannerAd; it stays 0 if
     * initApplication never ran.
     */
    private static int screenOrientation;
    /**
     * Also stored in SettingSp as game_cp_name; only a non-empty value replaces it.
     */
    private static String gameCp;

    private NativeBannerAd nativeBannerAd;
    private NativeInterstitialAd nativeInterstitialAd;
    /**
     * The image and video interstitials use separate fields, so one of each can be loading at the
     * same time without replacing the other.
     */
    private InterstitialAd interstitialImageAd;
    private InterstitialAd interstitialVideoAd;
    /**
     * Built on the first initRewardVideoAd with that call's adId; later calls reload the same
     * instance even when they pass a different adId.
     */
    private RewardAd rewardAd;
    /**
     * Built by registerHomeReceiver, registered in onCreate and unregistered in release.
     */
    private HomeKeyReceiver homeKeyReceiver;


    /**
     * Reads the process-wide handler at construction time, before initApplication installs the filtering
     * handler.
     */
    public AdApiImpl() {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Online, opens PrivacyPolicyActivity with a link extra naming UserAgreement.html, on the
     * calling thread; offline, the bundled UserAgreement text is shown in a dialog posted to the
     * UI thread.
     */
    public void openUserAgreement(final Activity activity) {
        if (SDKUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent();
            intent.putExtra("link", "UserAgreement.html");
            intent.setClass(activity, PrivacyPolicyActivity.class);
            activity.startActivity(intent);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProtocolDialog.showProtocolDialog(activity, "用户协议", SDKUtils.getLocalLegalContent(activity, "UserAgreement"));
                }
            });
        }
    }

    /**
     * The same online/offline split as openUserAgreement, using the PrivacyPolicy page and bundled
     * text.
     */
    public void openPrivacyPolicy(final Activity activity) {
        if (SDKUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent();
            intent.putExtra("link", "PrivacyPolicy.html");
            intent.setClass(activity, PrivacyPolicyActivity.class);
            activity.startActivity(intent);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProtocolDialog.showProtocolDialog(activity, "隐私政策", SDKUtils.getLocalLegalContent(activity, "PrivacyPolicy"));
                }
            });
        }
    }

    /**
     * 设置全局异常处理器
     */
    private void registerExceptionHandler() {
        // Replaces the process-wide handler. Crashes that come from the ad or analytics libraries
        // off the main thread are logged and swallowed; all others go to the previous handler, as
        // the main thread cannot go on after one.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                boolean isLibraryCrash = false;
                StackTraceElement[] stackTrace = e.getStackTrace();
                // Every frame is checked, not only the top one, so a library class anywhere in the
                // trace marks the crash; the match is by class-name prefix.
                for (StackTraceElement st : stackTrace) {
                    if (st.getClassName().startsWith("com.huawei.openalliance.ad.inter") || st.getClassName().startsWith("com.umeng.commonsdk")) {
                        isLibraryCrash = true;
                        break;
                    }
                }
                if (isLibraryCrash && t != Looper.getMainLooper().getThread()) {
                    /*广告第三方类抛出来的异常不在此处理*/
                    LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
                } else {
                    // If no handler existed when this object was constructed, a forwarded crash is
                    // neither logged nor passed on here.
                    if (defaultExceptionHandler != null) {
                        defaultExceptionHandler.uncaughtException(t, e);
                    }
                }
            }
        });
    }

    /**
     * The service email is read on the calling thread; the dialog is built on the UI thread, and
     * its bottom button only dismisses it.
     */
    private void showFeedbackDialog(final Activity activity) {
        final String email = ProtocolConfigManager.getInstance().getServiceEmail();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FeedbackDialog dialog = new FeedbackDialog(activity);
                dialog.setCancelable(true);
                dialog.setContact("客服邮箱：" + email)
                        .setOnClickBottomListener(new FeedbackDialog.FeedbackDialogOnClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Does nothing; no state in this class depends on it.
     */
    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void showQuitDialog(Activity activity) {
        // QuitDialogRunnable builds an AlertDialog, which has to happen on the UI thread.
        activity.runOnUiThread(new QuitDialogRunnable(this, activity));
    }

    @Override
    public void hideBuoy(Activity activity) {
        // The floating buoy is hidden here and shown again in
        // showBuoy.
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    @Override
    public void removeBannerAd(Activity activity) {
        // The banner views are dropped here, not just hidden. A banner has to be shown again
        // by calling showBannerAd.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null checks cover a call made before onCreate built the container.
                // bannerView is left set, so a later showBanners makes the now-empty container
                // visible again.
                if (bannerContainer!=null) {
                    bannerContainer.removeAllViews();
                }

                if (bannerContainer!=null) {
                    bannerContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void checkAppUpdate(Activity activity) {
        // The outcome of the update check goes to AppUpdateCallback, which is given the same
        // activity.
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(activity);
        appUpdateClient.checkAppUpdate(activity, new AppUpdateCallback(activity));
    }

    @Override
    public void showBuoy(Activity activity) {
        Games.getBuoyClient(activity).showFloatWindow();
    }

    @Override
    public void closeNativeBannerAd(Activity activity) {
        // The null check runs on the calling thread. Called on the UI thread, runOnUiThread runs
        // closeAd at once and the catch covers it. Called from another thread, closeAd runs later,
        // outside the catch.
        if (nativeBannerAd != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeBannerAd.closeAd();
                    }
                });
            } catch (Exception e) {
                LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
            }
        }
    }

    /**
     * Does nothing; an interactive sign-in result is processed through handleSignInResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //关闭原生插屏广告
    public void closeNativeInterstitial(Activity activity) {
        // A call before any showNativeInterstitialAd does nothing.
        if (nativeInterstitialAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeInterstitialAd.close();
                }
            });
        }
    }

    @Override
    public void initApplication(Application application, YmInitParam initParam) {
        // Fails with a NullPointerException before any state is touched, since every step below
        // reads initParam.
        Objects.requireNonNull(initParam,"YmInitParam is con't be null");
        // Can only switch debug logging on; a false flag leaves an earlier true in place.
        if (initParam.isEnableLog()) {
            LogUtil.IS_DEBUG = true;
        }
        screenOrientation = initParam.getScreenOrientation();
        //获取当前前后台状态SDK内部使用
        application.registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        OrderRecordManager.init(application.getApplicationContext());
        // Any exception from EventLogManager.init is ignored so that the rest of initialisation
        // still runs.
        try {
            EventLogManager.init(application.getApplicationContext());
        } catch (Exception e) {
        }
        // AdManager is set up with the game CP id whether or not consent was given; this class
        // later reads the refresh time, anti-addiction status and comment settings from it.
        AdManager.getInstance().init(application.getApplicationContext(), SDKUtils.getGameCpId(initParam.getGameCp()));

        // The payment flag is only ever set to true here. getCurrentPlayer reads it to decide
        // whether to send the login callbacks to Unity.
        if (initParam.isEnablePay()) {
            SettingSp.getInstance().setBooleanValue("is_enable_pay", true);
        }
        // An empty gameCp leaves both the static field and the stored value unchanged.
        if (!TextUtils.isEmpty(initParam.getGameCp())) {
            gameCp = initParam.getGameCp();
            SettingSp.getInstance().setStringValue("game_cp_name", gameCp);
        }
        ProtocolConfigManager.getInstance().fetchProtocolConfig(application.getApplicationContext());

        // Without stored consent, none of the four steps below run here; initAdSdk and onCreate
        // repeat the ad and UMeng parts of this check later.
        boolean isAgreeProtocol = SharedInfoService.getInstance(application.getBaseContext()).getIsAgreeProtocol();
        LogUtil.i("C7SDK@AdApiImpl", "IsAgreeProtocol-1->" + isAgreeProtocol);
        EventLogManager.getInstance().reportMessageEvent("initApplication IsAgreeProtocol-1->" + isAgreeProtocol);
        if (isAgreeProtocol) {
            HuaweiMobileServicesUtil.setApplication(application);
            HwAds.init(application.getApplicationContext());
            //初始化华为账号服务相关的账号管理器
            UserManager.getInstance().init(application.getApplicationContext());
            //友盟初始化
            UMengAnalytics.preInitUmengSDK(application.getApplicationContext());
        }

        SDKUtils.closeAndroidPDialog();
        // A repeat call installs a fresh filter whose fallback is still the handler the
        // constructor captured, so the filters do not stack.
        registerExceptionHandler();
    }

    @Override
    public void initHms(final Activity activity, final IHmsInitListener listener) {
        try {
            AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
            // Uses the activity field, not the parameter. The field is only set by
            // onCreate(Context).
            ResourceLoaderUtil.setmContext(this.activity);
            appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
                @Override
                public void onExit() {
                    listener.onAntiAddictionCallback();
                }
            })).addOnSuccessListener(new OnSuccessListener<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    // API call succeeded, and anti-addiction callback initialized.
                    LogUtil.i("C7SDK@AdApiImpl", "initHms success");
                    listener.onSuccess();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The API fails to be called. e is the error code in ApiException.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        int statusCode = apiException.getStatusCode();
                        String errorMsg = apiException.getMessage();
                        if (statusCode == 7401) {
                            listener.onFailure(7401, "用户不同意华为联运隐私协议");
                        } else if (statusCode == 7002) {
                            listener.onFailure(7002, "网络错误、应用市场服务地设置错误。");
                        } else if (statusCode == 907135003) {
                            listener.onFailure(907135003, "用户取消更新HmsCore");
                        } else {
                            listener.onFailure(statusCode, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while the call is being set up is reported as code 500 with a
            // fixed message.
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
            listener.onFailure(500, "其他错误");
        }
    }

    /**
     * 初始化激励视频广告
     *
     * @param activity
     * @param adId     广告ID
     */
    @Override
    public void initRewardVideoAd(final Activity activity, String adId, final IRewardVideoAdInitListener listener) {
        // An empty adId returns without calling the listener.
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        try {
            if (rewardAd == null) {
                rewardAd = new RewardAd(activity, adId);
            }

            RewardAdLoadListener adListener = new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    listener.onRewardedLoaded();
                }

                @Override
                public void onRewardAdFailedToLoad(int i) {
                    listener.onRewardAdFailedToLoad(i);
                }
            };
            // This only loads the ad. showRewardVideoAd displays it once onRewardedLoaded has
            // fired; before that it reports onNoAd.
            rewardAd.loadAd(new AdParam.Builder().build(), adListener);
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
        }
    }

    @Override
    public void login(final Activity activity, final ILoginListener listener) {
        // Sign-in is gated on the AdManager anti-addiction status. For example, a status of 1 runs
        // the silent sign-in, while 0 reports success at once without contacting the account
        // service.
        if (!isAntiAddiEnabled()) {
            listener.onSuccess();
            return;
        }
        final AccountAuthService authService = AccountAuthManager.getService(activity, createAuthParams());
        // Silent sign-in only. An interactive sign-in goes through getSignInIntent and
        // handleSignInResult.
        Task<AuthAccount> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                // The sign-in is successful, and the user's ID information and authorization code are obtained.
                LogUtil.i("C7SDK@AdApiImpl", "signIn success");
                LogUtil.i("C7SDK@AdApiImpl", "display:" + authAccount.getDisplayName());
                // The account is stored in LoginManager before the listener is told of success.
                LoginManager.getInstance().saveAccount(authAccount);
                listener.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failure that is not an ApiException reaches no listener method.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    // The sign-in fails. Find the failure cause from the status code. For more information, please refer to Error Codes.
                    LogUtil.e("C7SDK@AdApiImpl", "signIn failed:" + apiException.getStatusCode());
                    LogUtil.e("C7SDK@AdApiImpl", "start getSignInIntent");
                    listener.onFailure(e);
                }
            }
        });
    }

    /**
     * 华为AccountAuthParamsHelper构造华为登录授权参数
     *
     * @return AccountAuthParams
     */
    public AccountAuthParams createAuthParams() {
        // Builds fresh params from the game default on each call. login and getSignInIntent both
        // use it, so silent and interactive sign-in request the same parameters.
        AccountAuthParamsHelper authParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return authParamsHelper.createParams();
    }

    @Override
    public void getCurrentPlayer(final Activity activity, final IGetCurrentPlayerListener listener) {
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(activity);
        // Read once, before the asynchronous call, so the success and failure branches below all
        // see the same value.
        final boolean isEnablePay = SettingSp.getInstance().getBooleanValue("is_enable_pay", false);
        client.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                try {
                    if (player != null) {
                        LogUtil.i("C7SDK@AdApiImpl", "\ndisplayName:" + player.getDisplayName() + "\navatar:" + player.getIconImageUri() + "\nplayerId:" + player.getPlayerId() + "\nplayerLevel:" + player.getLevel() + "\nopenId:" + player.getOpenId() + "\ntimestamp:" + player.getSignTs() + "\nplayerSign:" + player.getPlayerSign());
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.setDisplayName(player.getDisplayName());
                        playerInfo.setHiResImageUri(player.getHiResImageUri());
                        playerInfo.setIconImageUri(player.getIconImageUri());
                        playerInfo.setLevel(player.getLevel());
                        playerInfo.setPlayerId(player.getPlayerId());
                        playerInfo.setHasHiResImage(player.hasHiResImage());
                        playerInfo.setHasIconImage(player.hasIconImage());
                        playerInfo.setPlayerSign(player.getPlayerSign());
                        playerInfo.setSignTs(player.getSignTs());
                        playerInfo.setOpenId(player.getOpenId());
                        playerInfo.setUnionId(player.getUnionId());
                        playerInfo.setAccessToken(player.getAccessToken());
                        playerInfo.setOpenIdSign(player.getOpenIdSign());
                        // The player id is saved as login_player_id before any callback fires.
                        SettingSp.getInstance().setStringValue("login_player_id", player.getPlayerId());

                        if (isEnablePay) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Uses the activity field, set in onCreate(Context), not
                                // the activity passed to this method.
                                String pkgName = SDKUtils.getPackageName(AdApiImpl.this.activity);
                                jsonObject.put("pkgName", pkgName);
                                // appKey is the MD5 of the package name, so it follows from the
                                // package rather than from configuration.
                                jsonObject.put("appKey", MD5Util.getMD5String(pkgName));
                                jsonObject.put("userId", player.getPlayerId());
                                jsonObject.put("uid", player.getPlayerId());
                                jsonObject.put("avatar", player.getIconImageUri() == null ? "" : player.getIconImageUri());
                            } catch (JSONException e) {
                                LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
                            }

                            // Unity callbacks are sent only when payment was enabled in initApplication.
                            // Each outcome below mirrors its listener call.
                            JniUtil.javaCallUnity("AndroidCallback", "OnLoginSuccess", jsonObject.toString());
                        }
                        listener.onSuccess(playerInfo);
                    } else {
                        if (isEnablePay) {
                            JniUtil.javaCallUnity("AndroidCallback", "OnLoginFail", "");
                        }
                        listener.onFailure(500, "player is null");
                    }
                } catch (Exception e) {
                    LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
                    if (isEnablePay) {
                        JniUtil.javaCallUnity("AndroidCallback", "OnLoginFail", "");
                    }
                    listener.onFailure(500, e.getMessage());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failure that is not an ApiException calls neither Unity nor the listener.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    String errorMsg = apiException.getMessage();
                    LogUtil.e("C7SDK@AdApiImpl", errorMsg);
                    if (isEnablePay) {
                        JniUtil.javaCallUnity("AndroidCallback", "OnLoginFail", "");
                    }
                    listener.onFailure(statusCode, errorMsg);
                }
            }
        });

    }


    @Override
    public void showFloatMenu(final Activity activity, float marginTop) {
        // Menu indices 0, 1 and 2 open the user agreement, the privacy policy and the feedback
        // dialog; any other index is ignored.
        FloatUtils.addFloat(activity, marginTop, new PopupClickListener() {
            @Override
            public void click(int index) {
                if (index == 0) {
                    openUserAgreement(activity);
                } else if (index == 1) {
                    openPrivacyPolicy(activity);
                } else if (index == 2) {
                    showFeedbackDialog(activity);
                }
            }
        });
    }

    @Override
    public void showExtDialog(String type) {
        // The type is a command string ("s1" to "s4"). It needs the activity field from
        // onCreate(Context). "s4" does nothing.
        if (activity == null || TextUtils.isEmpty(type)) {
            LogUtil.e("C7SDK@AdApiImpl", "ShowExtDialog Param Error");
            return;
        }
        if (type.equals("s1")) {
            openUserAgreement(activity);
        } else if (type.equals("s2")) {
            openPrivacyPolicy(activity);
        } else if (type.equals("s3")) {
            showFeedbackDialog(activity);
        } else if (type.equals("s4")) {

        }
    }

    /**
     * True only for a positive status; for example, 1 enables the sign-in in login and 0 or -1
     * disables it.
     */
    private boolean isAntiAddiEnabled() {
        return AdManager.getInstance().getAntiAddiStatus() > 0;
    }

    @Override
    public void showBannerAd(final Activity activity, final String adId, final int layoutGravity, final int leftMargin, final IBannerAdListener listener) {
        // Returns without calling the listener on a null activity or an empty adId.
        if (activity == null || TextUtils.isEmpty(adId)) {
            return;
        }

        // Posts through the activity field from onCreate(Context), while the BannerView itself is
        // built with the activity passed in.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The refresh interval has a floor of 15: a configured 10 becomes 15, and 30
                    // stays 30.
                    int refreshTime = AdManager.getInstance().getNativeBannerRefreshTime();
                    if (refreshTime < 15) {
                        refreshTime = 15;
                    }

                    // Old views are cleared only when a banner was shown before; on the first call
                    // the container is used as onCreate built it.
                    if (bannerContainer!=null&&bannerView!=null) {
                        bannerContainer.removeAllViews();
                    }
                    bannerView = new BannerView(activity);
                    // The container's existing layout params are cast to FrameLayout.LayoutParams.
                    // A null container or another params type throws here, the catch logs it, and
                    // no banner is added.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
                    // The caller's vertical gravity is combined with horizontal centring; for
                    // example, Gravity.TOP gives TOP | CENTER_HORIZONTAL.
                    layoutParams.gravity = layoutGravity | Gravity.CENTER_HORIZONTAL;
                    // A margin of 0 or less keeps whatever left margin the params already had.
                    if (leftMargin > 0) {
                        layoutParams.leftMargin = leftMargin;
                    }
                    bannerContainer.setGravity(Gravity.CENTER);
                    bannerContainer.setLayoutParams(layoutParams);
                    bannerContainer.addView(bannerView);
                    // Made visible before loading, which undoes an earlier removeBannerAd or
                    // hideBanners.
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerView.setAdId(adId);
                    bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
                    bannerView.setBannerRefresh(refreshTime);
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            listener.onAdLoaded();
                        }

                        @Override
                        public void onAdFailed(int errorCode) {
                            listener.onAdFailed(errorCode);
                        }

                        @Override
                        public void onAdOpened() {
                            listener.onAdOpened();
                        }

                        @Override
                        public void onAdClicked() {
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            listener.onAdClosed();
                        }

                        @Override
                        public void onAdLeave() {
                            listener.onAdLeave();
                        }
                    };
                    bannerView.setAdListener(adListener);
                    AdParam adParam = new AdParam.Builder().build();
                    // The listener is set before loadAd, so the first load result reaches it.
                    bannerView.loadAd(adParam);
                } catch (Exception e) {
                    LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
                }
            }
        });
    }

    /**
     * 显示华为原生Banner广告
     *
     * @param activity
     * @param adId     广告ID
     */
    @Override
    public void showNativeBannerAd(final Activity activity, String adId, int gravity, int heightPx, final INativeBannerAdShowListener listener) {
        // An empty adId is logged and ignored, and the listener is not called.
        if (TextUtils.isEmpty(adId)) {
            LogUtil.e("C7SDK@AdApiImpl", "原生Banner广告位为空");
            return;
        }
        try {
            // A new NativeBannerAd replaces the previous reference on each call.
            // closeNativeBannerAd, showBanners and hideBanners act only on the latest one.
            nativeBannerAd = new NativeBannerAd(activity, screenOrientation, listener);
            nativeBannerAd.loadAd(adId, gravity, heightPx);
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
        }
    }

    /**
     * 显示插屏-图片广告
     *
     * @param activity
     * @param adId     广告ID
     */
    @Override
    public void showInterstitialImageAd(final Activity activity, String adId, final IInterstitialImageAdShowListener listener) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        try {
            // A new InterstitialAd replaces the field on each call. The callbacks below read the
            // field, so if another call starts before this load ends, the check and show act on
            // the newer ad.
            interstitialImageAd = new InterstitialAd(activity);
            interstitialImageAd.setAdId(adId);
            interstitialImageAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // onAdLoaded is reported before the isLoaded check, so the listener can
                    // receive both onAdLoaded and onNoAd for one load.
                    listener.onAdLoaded();
                    if (interstitialImageAd != null && interstitialImageAd.isLoaded()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interstitialImageAd.show(activity);
                            }
                        });
                    } else {
                        listener.onNoAd();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailed(int i) {
                    listener.onAdFailed(i);
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    super.onAdClosed();
                }
            });

            // The video configuration is applied to this interstitial as well, with the same
            // settings the video variant uses.
            VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
            builder.setAutoPlayNetwork(1);
            builder.setStartMuted(false);

            interstitialImageAd.setVideoConfiguration(builder.build());
            AdParam adParam = new AdParam.Builder().build();
            interstitialImageAd.loadAd(adParam);
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
        }
    }

    /**
     * 显示插屏-视频广告
     *
     * @param activity
     * @param adId     广告ID
     */
    @Override
    public void showInterstitialVideoAd(final Activity activity, String adId, final IInterstitialVideoAdShowListener listener) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        try {
            interstitialVideoAd = new InterstitialAd(activity);
            interstitialVideoAd.setAdId(adId);
            interstitialVideoAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Unlike the image variant, onAdLoaded is reported only when the ad is ready
                    // to show; otherwise only onNoAd is reported.
                    if (interstitialVideoAd != null && interstitialVideoAd.isLoaded()) {
                        listener.onAdLoaded();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interstitialVideoAd.show(activity);
                            }
                        });
                    } else {
                        listener.onNoAd();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailed(int i) {
                    listener.onAdFailed(i);
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    super.onAdClosed();
                }
            });
            VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
            builder.setAutoPlayNetwork(1);
            builder.setStartMuted(false);
            interstitialVideoAd.setVideoConfiguration(builder.build());
            AdParam adParam = new AdParam.Builder().build();
            interstitialVideoAd.loadAd(adParam);
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
        }
    }

    @Override
    public void showNativeInterstitialAd(final Activity activity, final String adId, final long delayMillis, final INativeInterstitialAdInitShowListener listener) {
        // An empty adId returns without any callback.
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        // A new instance replaces the previous one. closeNativeInterstitial and release close
        // only the latest one.
        nativeInterstitialAd = new NativeInterstitialAd(activity, new INativeInterstitialAdInitListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailed(int i) {
                listener.onAdFailed(i);
            }

            @Override
            public void onAdLoaded() {
                // With a positive delay, a one-shot Timer waits delayMillis on its own thread and
                // then posts the show to the UI thread; 0 or a negative value shows at once.
                if (delayMillis > 0) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The field is read when the show runs, so if
                                        // showNativeInterstitialAd was called again in the
                                        // meantime, the newer ad is the one shown.
                                        nativeInterstitialAd.showAd();
                                    } catch (Exception e) {
                                        // If showAd throws, the error is logged and the ad is
                                        // closed; the listener is not told.
                                        LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
                                        nativeInterstitialAd.close();
                                    }
                                }
                            });
                            // Cancels only this task; the Timer object itself is not cancelled
                            // here.
                            cancel();
                        }
                    }, delayMillis); // 延迟指定的毫秒数执行显示广告操作
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                nativeInterstitialAd.showAd();
                            } catch (Exception e) {
                                LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
                                nativeInterstitialAd.close();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }
        });
        // Loading starts right after construction, and showing happens from onAdLoaded.
        nativeInterstitialAd.loadAd();
    }

    /**
     * 激励视频广告展示
     */
    @Override
    public void showRewardVideoAd(final Activity activity, final IRewardVideoAdShowListener listener) {
        try {
            // Shows only an ad that initRewardVideoAd has loaded; otherwise it reports onNoAd. The
            // Reward object's contents are not passed on to the listener.
            if (rewardAd != null && rewardAd.isLoaded()) {
                rewardAd.show(activity, new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdClosed() {
                        listener.onRewardAdClosed();
                    }

                    @Override
                    public void onRewardAdFailedToShow(int i) {
                        listener.onRewardAdFailedToShow(i);
                    }

                    @Override
                    public void onRewardAdOpened() {
                        listener.onRewardAdOpened();
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        listener.onRewarded();
                    }
                });
            } else {
                listener.onNoAd();
            }
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
        }
    }

    /**
     * 兑换礼包
     *
     * @param ct
     * @param exchangeCode 兑换码
     */
    @Override
    public void exchangeGift(Context ct, String exchangeCode, GiftExchangeListener listener) {
        // gameCp is the static value from initApplication and is null if no non-empty one was ever given.
        GiftExchangeManager.getInstance().exchangeGift(ct, gameCp, exchangeCode, listener);
    }

    /**
     * Reports a UMeng event whose id is eventId, and only after protocol
     * consent.
     */
    @Override
    public void reportEvent(Context context, String eventId) {
        boolean isAgreeProtocol = SharedInfoService.getInstance(context).getIsAgreeProtocol();
        if (isAgreeProtocol) {
            if (!TextUtils.isEmpty(eventId)) {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    @Override
    public void reportEvent(Context context, String eventId, String label) {
        // Both eventId and label must be non-empty, or nothing is sent.
        boolean isAgreeProtocol = SharedInfoService.getInstance(context).getIsAgreeProtocol();
        if (isAgreeProtocol) {
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(label)) {
                MobclickAgent.onEvent(context, eventId, label);
            }
        }
    }

    @Override
    public void reportEventWithValue(Context context, String eventId, String key, Integer value) {
        // Unlike the two reportEvent overloads, exceptions here are caught and logged. A null
        // value is still put into the map.
        try {
            boolean isAgreeProtocol = SharedInfoService.getInstance(context).getIsAgreeProtocol();
            if (isAgreeProtocol) {
                if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(key)) {
                    // Builds a single-entry map; for example, key "level" with value 5 is sent as
                    // {level=5}.
                    Map<String, Object> map = new HashMap<>();
                    map.put(key, value);
                    MobclickAgent.onEventObject(context, eventId, map);
                }
            }
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
        }
    }


    /**
     * Shows the banners again. hideBanners is the matching hide.
     */
    @Override
    public void showBanners() {
        // Needs the activity field from onCreate(Context) to post to the UI thread.
        if (bannerContainer != null && bannerView != null) {
            LogUtil.i("C7SDK@AdApiImpl", "------------------------------>banner show()");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        // The native banner is handled apart from the standard banner, so either or both may be
        // shown again.
        if (nativeBannerAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeBannerAd.show();
                }
            });
        }
    }

    @Override
    public void hideBanners() {
        // Hidden with INVISIBLE rather than removed, so showBanners can show the same banner again
        // without reloading it.
        if (bannerContainer != null && bannerView != null) {
            LogUtil.i("C7SDK@AdApiImpl", "------------------------------>banner hide()");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
        // The native banner is hidden through its own hide(), independently of the standard banner
        // container.
        if (nativeBannerAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeBannerAd.hide();
                }
            });
        }
    }

    @Override
    public void closeNativeInterstitialAd(Context activity) {
        // The Context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException.
        closeNativeInterstitial((Activity) activity);
    }

    @Override
    public void release(Context ct) {
        //取消广播监听
        if (homeKeyReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example when release runs twice or without onCreate, and that
                // case is ignored.
                ct.unregisterReceiver(homeKeyReceiver);
            } catch (IllegalArgumentException e) {
                // ignored
            }
        }

        //关闭插屏广告
        if (nativeInterstitialAd != null) {
            try {
                nativeInterstitialAd.close();
            } catch (Exception e) {
                // ignored
            }
        }

        // Both are static or singleton helpers, so this shuts down and clears them for the whole
        // process, not just for this object.
        HttpUtils.shutdown();
        JsonMemoryCache.getInstance().clear();
    }

    @Override
    public void onCreate(Context ct) {
        // This field is what showExtDialog, showBannerAd, showBanners, hideBanners and getCurrentPlayer rely
        // on. The context must be an Activity.
        this.activity = (Activity) ct;
        // The static container is replaced on each call; bannerView still refers to a view in the
        // old container until showBannerAd runs again.
        bannerContainer = DisplayUtil.createBannerView((Activity) ct, Gravity.BOTTOM);

        //注册HOME键监听
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registers whatever homeKeyReceiver holds at this point, so registerHomeReceiver must be
        // called before onCreate for the home-key listener to receive broadcasts.
        ct.registerReceiver(homeKeyReceiver, filter);

        // Updates the stored open count before startCommentStrategy compares it with the
        // configured launch number.
        SDKUtils.setAppOpenCount(ct);
        boolean isAgreeProtocol = SharedInfoService.getInstance(ct).getIsAgreeProtocol();
        LogUtil.i("C7SDK@AdApiImpl", "IsAgreeProtocol-3->" + isAgreeProtocol);
        EventLogManager.getInstance().reportMessageEvent("onCreate IsAgreeProtocol-3->" + isAgreeProtocol);
        // UMeng full init and OAID retrieval run only after protocol consent, like the pre-init in
        // initApplication.
        if (isAgreeProtocol) {
            //友盟初始化
            UMengAnalytics.initUmengSDK(ct);
            //获取OAID
            UMengAnalytics.initUMOAID(ct);
        }
        // Runs whether or not consent was given.
        startCommentStrategy(ct);
    }

    /**
     * 注册HOME键监听
     *
     * @param ct
     */
    @Override
    public void registerHomeReceiver(Context ct, final IHomeReceiverListener listener) {
        // Only builds the receiver; onCreate(Context) registers it with the system.
        homeKeyReceiver = new HomeKeyReceiver(ct, new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onHomeKey() {
                listener.onHomeKey();
            }
        });
    }

    @Override
    public void initAdSdk(Context ct) {
        // A null context is ignored. This repeats the consent-gated HwAds.init from
        // initApplication, so it can be called after consent is given later.
        if (ct != null) {
            LogUtil.i("C7SDK@AdApiImpl", "init ad sdk");
            boolean isAgreeProtocol = SharedInfoService.getInstance(ct).getIsAgreeProtocol();
            EventLogManager.getInstance().reportMessageEvent("initAdSdk IsAgreeProtocol->" + isAgreeProtocol);
            if (isAgreeProtocol) {
                HwAds.init(ct);
            }
        }
    }

    @Override
    public Intent getSignInIntent(Activity activity) {
        // The caller starts the returned Intent for a result and passes the returned data to
        // handleSignInResult.
        AccountAuthService service = AccountAuthManager.getService(activity, createAuthParams());
        return service.getSignInIntent();
    }

    @Override
    public void handleSignInResult(Intent data, ISignInResultListener listener) {
        // Null data or a missing result extra returns without calling the listener.
        if (data == null) {
            LogUtil.i("C7SDK@AdApiImpl", "signIn intent is null");
            return;
        }

        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            LogUtil.e("C7SDK@AdApiImpl", "SignIn result is empty");
            return;
        }

        try {
            // A status code of 0 is success; any other code is reported in the failure message,
            // and a parse error gives a fixed message.
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                LogUtil.i("C7SDK@AdApiImpl", "Sign in success.");
                LoginManager.getInstance().saveAccount(signInResult.getAccount());
                listener.onSuccess();
            } else {
                LogUtil.e("C7SDK@AdApiImpl", "Sign in failed: " + signInResult.getStatus().getStatusCode());
                listener.onFailed("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (Exception e) {
            LogUtil.e("C7SDK@AdApiImpl", "Failed to convert json from signInResult.");
            listener.onFailed("Failed to convert json from signInResult.");
        }
    }

    //应用启动之后开始评论引导策略
    private void startCommentStrategy(final Context ct) {
        if (ct == null) {
            LogUtil.e("C7SDK@AdApiImpl", "Context is null");
            return;
        }

        int status = AdManager.getInstance().getGameCommentStatus();
        // Only a comment status of exactly 1 turns the prompt on; any other value skips both
        // rules.
        if (status == 1) {
            try {
                final int gameCommentShowByOpenCount = AdManager.getInstance().getGameCommentShowByOpenCount();
                final int gameCommentShowByDuration = AdManager.getInstance().getGameCommentShowByDuration();
                int sharedAppOpenCount = SharedInfoService.getInstance(ct).getAppOpenCount();

                LogUtil.i("C7SDK@AdApiImpl", "showCommentStrategy gameCommentShowByOpenCount=" + gameCommentShowByOpenCount + ", gameCommentShowByDuration=" + gameCommentShowByDuration + ", sharedAppOpenCount=" + sharedAppOpenCount);

                if (gameCommentShowByOpenCount > 0) {     //针对第n次启动应用弹出评论..
                    // The prompt fires only on the launch whose count equals the setting: with a
                    // setting of 3, it shows when the stored count is 3 and not on launches 2 or
                    // 4.
                    if (gameCommentShowByOpenCount == sharedAppOpenCount) {
                        ((Activity) ct).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCommentGuide(ct);
                            }
                        });
                    }
                }

                // The duration is in seconds: 30 schedules the task after 30000 ms. The int
                // multiplication overflows above 2147483 seconds, and a negative delay makes
                // schedule throw, which the catch logs.
                if (gameCommentShowByDuration > 0) {                    //在应用启动指定秒数后弹出评论..
                    Timer timer = new Timer();
                    CommentTimerTask commentTimerTask = new CommentTimerTask(this, ct);
                    timer.schedule(commentTimerTask, gameCommentShowByDuration * 1000);
                }
            } catch (Exception e) {
                LogUtil.e("C7SDK@AdApiImpl", e.getMessage());
            }
        }
    }

    //显示评论弹窗
    void showCommentGuide(Context c) {
        // The guard is keyed by today's date, so even when both rules fire on one launch, at most
        // one dialog is shown per day.
        String todayDate = DateUtils.getTodayDate();
        boolean isExecute = SharedInfoService.getInstance(c).getUserCommentIsExecute(todayDate);

        LogUtil.i("C7SDK@AdApiImpl", "showComment isExecute=" + isExecute);

        if (!isExecute) {
            String sharedTodayDate = SharedInfoService.getInstance(c).getTodayDate();
            LogUtil.i("C7SDK@AdApiImpl", "showComment todayDate=" + todayDate + ", sharedTodayDate=" + sharedTodayDate);
            // The listener methods here only write log lines.
            YmComponentApi.showCommentGuideDialog((Activity) c, new ComDialogListener() {
                @Override
                public void onShow() {
                    LogUtil.i("C7SDK@AdApiImpl", "引导评论-弹窗展示");
                }

                @Override
                public void onConfirm() {
                    LogUtil.i("C7SDK@AdApiImpl", "引导评论-去好评");
                }

                @Override
                public void onCancel() {
                    LogUtil.i("C7SDK@AdApiImpl", "引导评论-残忍拒绝");
                }

                @Override
                public void onClose() {
                    LogUtil.i("C7SDK@AdApiImpl", "引导评论-关闭窗口");
                }
            });

            // The flag is set right after the dialog call, whichever button is later pressed.
            SharedInfoService.getInstance(c).setUserCommentIsExecute(todayDate, true);
        }
    }
}
