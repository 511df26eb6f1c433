/*
 * Robolectric tests that drive C7SDK and YMBridgeActivity through a real game activity against the
 * local backend that TestSupport starts. Before each test, freshProcessState clears
 * BridgeService's statics by reflection and fetch makes AdManager load the unchanged config, so no
 * test inherits sign-in, HMS or ad-config state. A test that needs other config values calls
 * serve, and restore puts back the backend URL, the sign-in fail switch and the usual config. The
 * helpers find the loading overlay by walking the view tree, build and idle the activity, and wait
 * until the overlay is gone, which is how a test knows the game was entered.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.dalnezo.Config;
import com.dalnezo.activity.YMBridgeActivity;
import com.dalnezo.common.internal.YmInitParam;
import com.dalnezo.common.utils.JsonMemoryCache;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.meltaro.bridge.BridgeService;
import com.meltaro.bridge.TestBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK init, entering the game (loading overlay, HMS init, sign-in, player, sign check), exit,
 * the queries and vibration, through C7SDK / YMBridgeActivity with the game activity built by
 * Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEntryTest {

    /**
     * Text of the source config file, read once per class; serve builds its variants from it, and
     * fetch(servedConfig) brings the app back to it.
     */
    private static String servedConfig;

    @BeforeClass
    public static void startBackend() throws Exception {
        readServedConfig();
    }

    /**
     * LifecycleTest calls this too. It reads the file under stubs rather than the backend's
     * temporary copy, so a test that rewrites the served copy never changes this baseline.
     */
    static void readServedConfig() throws Exception {
        // Starts the backend on first use only and points sdk.backend.url at it; the file read
        // below does not depend on it.
        TestSupport.backend();
        servedConfig = new String(Files.readAllBytes(new File("stubs/local/backend/ad-config.json").toPath()), "UTF-8");
    }

    @Before
    public void freshProcess() throws Exception {
        freshProcessState();
        // An earlier test, in this class or another, may have served changed keys, so each test
        // first makes AdManager fetch and apply the unchanged config.
        fetch(servedConfig);
    }

    @After
    public void restore() throws Exception {
        restoreServed();
    }

    /** Resets the switches and the backend URL a test may have set, and serves the usual config. */
    static void restoreServed() throws Exception {
        // A test sets 2002 here to make sign-in fail; 0 puts sign-in back to its usual path.
        AccountAuthService.testFailCode = 0;
        // signCheckEnabledByConfigEntersOnlyOnTheBackendsAnswer moves the URL to port 1; this
        // restores the live backend's port before the config is fetched.
        System.setProperty("sdk.backend.url", "http://127.0.0.1:" + TestSupport.backend().port());
        fetch(servedConfig);
    }

    /**
     * BridgeService keeps the HMS/sign-in state (and its AdApiImpl the Home receiver) in statics
     * that outlive a test: start as a new process would, with the 2 s init timeout already past
     * (so onResume starts HMS init).
     */
    static void freshProcessState() throws Exception {
        // The Home receiver belongs to the AdApiImpl held in BridgeService's static adApi field,
        // so that field is read with a null target and the receiver reference is cleared on that
        // instance.
        Field adApi = BridgeService.class.getDeclaredField("adApi");
        adApi.setAccessible(true);
        Field receiver = AdApiImpl.class.getDeclaredField("homeKeyReceiver");
        receiver.setAccessible(true);
        receiver.set(adApi.get(null), null);
        // Each flag goes back to its first-launch value.
        // onFirstLaunchHmsInitWaitsForTheInitTimeout sets initPending to true itself to get the
        // other case.
        bridgeStatic("hmsReady", false);
        bridgeStatic("initPending", false);
        bridgeStatic("playerId", null);
        bridgeStatic("playerVerified", false);
        bridgeStatic("signInDialogShowing", false);
    }

    /**
     * Writes a static BridgeService field whatever its access; a misspelt name throws
     * NoSuchFieldException and fails the test at once.
     */
    static void bridgeStatic(String name, Object value) throws Exception {
        Field field = BridgeService.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Serves the ad config with these keys changed, and lets the app fetch it again. */
    static void serve(Object... keyValues) throws Exception {
        // Each call starts again from the base config, so keys changed by an earlier serve do not
        // carry over.
        JSONObject json = new JSONObject(servedConfig);
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException
        // and a non-String key throws ClassCastException. For example, serve("exitGameAdStatus",
        // 1, "exitGameAdType", 2) overrides two keys.
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        fetch(json.toString());
    }

    private static void fetch(String config) throws Exception {
        // serveAdConfig first delivers every answer already requested, so an older answer cannot
        // arrive after the new file is written.
        TestSupport.serveAdConfig(config);
        // init sends the config request, and drainHttp waits for its answer, so the new values are
        // visible when fetch returns.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), SDKUtils.getGameCpId(SdkConfig.getGameCp()));
        TestSupport.drainHttp();
    }

    /** The loading overlay's text while the overlay is on screen, else null. */
    static TextView loadingText(Activity activity) {
        TextView text = find(activity.getWindow().getDecorView());
        // The text can stay in the tree after the overlay is hidden, so the overlay counts only
        // while the text's parent is VISIBLE; otherwise the result is null.
        return text != null && ((View) text.getParent()).getVisibility() == View.VISIBLE ? text : null;
    }

    private static TextView find(View view) {
        // Depth-first search that returns the first match. It matches on the prefix because the
        // overlay's text keeps changing while it animates.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("加载中")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AppActivity startGame() {
        // setup runs create, start, resume and makes the activity visible; idle then runs the
        // tasks posted for now, such as the HMS init and sign-in started on resume.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    static void awaitEntered(Activity game) throws InterruptedException {
        // Waits up to 10 s, idling the main looper, until the overlay is hidden or gone.
        TestSupport.await(() -> loadingText(game) == null);
    }

    private static Intent signInResult(int statusCode) {
        // Builds the extra that the sign-in result is read from: a JSON status carrying only the
        // given code.
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":" + statusCode + "}}");
    }

    // Job 1: SDK init.

    @Test
    public void initApplicationLoadsConfigPicksBridgeServiceAndFetchesTheAdConfig() throws Exception {
        // Each SdkConfig getter must return the Config constant it was loaded from, and the bridge
        // is BridgeService while the test-position flag is off.
        assertEquals(Config.AdsParam.BANNER_POS_ID, SdkConfig.getBannerPosId());
        assertEquals(Config.AdsParam.REWARD_VIDEO_POS_ID, SdkConfig.getRewardVideoPosId());
        assertEquals(Config.AdsParam.NATIVE_BANNER_HEIGHT, SdkConfig.getNativeBannerHeight());
        assertEquals(Config.UnionParam.COPYRIGHT, SdkConfig.getCopyright());
        assertEquals(Config.UnionParam.GAME_CP, SdkConfig.getGameCp());
        assertEquals(Config.UnionParam.ENABLE_AD_MANAGER, SdkConfig.isAdManagerEnabled());
        assertEquals(Config.GameParam.SPLASH_NEXT_ACTIVITY, SdkConfig.getSplashNextActivity());
        assertEquals(Config.GameParam.SCREEN_ORIENTATION, SdkConfig.getScreenOrientation());
        assertEquals(Config.GameParam.ENABLE_TEST_AD_POSITION, SdkConfig.isTestAdPositionEnabled());
        assertTrue(BridgeHolder.getBridge() instanceof BridgeService);

        // initApplication asks the backend for the ad config; AdManager answers with what it served.
        TestSupport.drainHttp();
        // With the memory cache cleared, AdManager reports -1, so the 7 below can only come from
        // the fetch that initApplication starts.
        JsonMemoryCache.getInstance().clear();
        assertEquals(-1, AdManager.getInstance().getRewardVideoLimitShowCount());
        // 7 differs from the base file's value of 10, so a stale answer would fail the assertion.
        TestSupport.serveAdConfig(new JSONObject(servedConfig).put("rewardVideoLimitShowCount", 7).toString());
        C7SDK.initApplication(RuntimeEnvironment.getApplication());
        TestSupport.drainHttp();
        assertEquals(7, AdManager.getInstance().getRewardVideoLimitShowCount());
        // Keys left unchanged keep the base file's values.
        assertEquals(30, AdManager.getInstance().getNativeBannerRefreshTime());
        assertEquals(1, AdManager.getInstance().getInsertStrategy());
    }

    @Test
    public void anAdLibraryCrashIsSwallowedOnlyOffTheMainThread() {
        // The handler is saved here and restored in finally, so later tests run with the handler
        // they started with.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Thread> reached = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> reached.add(thread));
        try {
            // initApplication installs its own default handler over the recording one; the
            // assertion below shows it passes a main-thread crash on to that earlier handler.
            new AdApiImpl().initApplication(RuntimeEnvironment.getApplication(), new YmInitParam.Builder().build());
            Throwable crash = new IllegalStateException("ad library");
            // Gives the crash a single frame in the ad library's class, the case the handler is
            // meant to filter.
            crash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.huawei.openalliance.ad.inter.HiAd", "show", null, 1)});
            Thread main = Looper.getMainLooper().getThread();
            // The new Thread is never started and only stands for a thread other than the main
            // one.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), crash);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, crash);
            // Only the main thread reached the earlier handler, so the off-main crash was dropped.
            assertEquals(Collections.singletonList(main), reached);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void testAdPositionFlagPicksTestBridgeAndEmptyConfigValuesKeepStoredOnes() {
        // The stored flag alone decides here: initBridge picks TestBridge.
        SettingSp.getInstance().setBooleanValue("ENABLE_TEST_AD_POSITION", true);
        BridgeHolder.getInstance().initBridge();
        assertTrue(BridgeHolder.getBridge() instanceof TestBridge);

        // initApplication loads Config again: its flag (off) decides; its empty APP_ID does not
        // overwrite a value already stored.
        SettingSp.getInstance().setStringValue("APP_ID", "stored-app-id");
        C7SDK.initApplication(RuntimeEnvironment.getApplication());
        assertTrue(BridgeHolder.getBridge() instanceof BridgeService);
        assertFalse(SdkConfig.isTestAdPositionEnabled());
        assertEquals("stored-app-id", SdkConfig.getAppId());
    }

    // Job 4: entering the game.

    @Test
    public void onCreateShowsLoadingThenSignsInSilentlyAndEntersTheGame() throws Exception {
        // Built step by step without idling, so the overlay can be seen before queued tasks run.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        // The overlay goes up (and its text animates) before HMS init has got anywhere.
        for (int i = 0; i < 10 && loadingText(game) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull("loading overlay shown", loadingText(game));
        // No player is stored until sign-in completes.
        assertEquals("", SettingSp.getInstance().getStringValue("login_player_id"));

        // HMS init, silent sign-in, current player: the overlay goes, the player is kept.
        awaitEntered(game);
        assertEquals("standin-player-1", SettingSp.getInstance().getStringValue("login_player_id"));
        // Silent sign-in succeeded, so no sign-in screen was started and no tip was shown.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onFirstLaunchHmsInitWaitsForTheInitTimeout() throws Exception {
        // Let the 2 s init timers of earlier tests' game activities run out first.
        Thread.sleep(2100);
        // initPending true means the init timeout has not passed, so resuming must not start HMS
        // init; awaitEntered then waits for the init that follows the timeout.
        bridgeStatic("initPending", true);
        AppActivity game = startGame();
        assertNotNull("resuming does not start HMS init before the timeout", loadingText(game));
        assertEquals("", SettingSp.getInstance().getStringValue("login_player_id"));
        awaitEntered(game);
        assertEquals("standin-player-1", SettingSp.getInstance().getStringValue("login_player_id"));
    }

    @Test
    public void failedSilentSignInOpensTheSignInScreenWhoseResultEntersTheGame() throws Exception {
        // A fail code of 2002 makes silent sign-in fail, so the activity falls back to the sign-in
        // screen.
        AccountAuthService.testFailCode = 2002;
        AppActivity game = startGame();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertNotNull("sign-in screen started", signIn);
        // 3000 is the request code the sign-in result must carry; the 3001 below is ignored.
        assertEquals(3000, signIn.requestCode);
        assertNotNull(loadingText(game));

        // Other request codes and a result without data change nothing.
        C7SDK.onActivityResult(3001, Activity.RESULT_OK, signIn.intent);
        // A result with null data is also ignored.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loadingText(game));
        assertNull(ShadowDialog.getLatestDialog());

        // The screen hands back its result (the stand-in's intent carries a success).
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        awaitEntered(game);
        assertEquals("standin-player-1", SettingSp.getInstance().getStringValue("login_player_id"));
    }

    @Test
    public void failedSignInShowsOneTipWhoseRetrySignsInAgain() throws Exception {
        AccountAuthService.testFailCode = 2002;
        AppActivity game = startGame();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // The failed result arrives twice, once through the activity and once straight to C7SDK;
        // the assertion below requires a single tip despite the repeat.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, signInResult(2012));
        C7SDK.onActivityResult(3000, Activity.RESULT_CANCELED, signInResult(2012));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("one tip at a time", 1, ShadowDialog.getShownDialogs().size());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The message is compared with the string resource, so it follows any translation of that
        // resource.
        assertEquals(game.getString(R.string.signin_tip_message),
                ((TextView) tip.findViewById(R.id.dialog_msg)).getText().toString());
        assertNotNull("the game is not entered", loadingText(game));

        // Retry runs HMS init and sign-in again: the sign-in screen comes back.
        tip.findViewById(R.id.dialog_ok).performClick();
        // Clicking the OK button dismisses the tip before sign-in starts again.
        assertFalse(tip.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // A second sign-in screen is recorded with the same request code.
        signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(3000, signIn.requestCode);
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        awaitEntered(game);
    }

    @Test
    public void signCheckEnabledByConfigEntersOnlyOnTheBackendsAnswer() throws Exception {
        // With the backend reachable, the check passes and the game is entered as usual.
        serve("enableCheckPlayerLoginSign", true);
        AppActivity game = startGame();
        awaitEntered(game);
        assertEquals("standin-player-1", SettingSp.getInstance().getStringValue("login_player_id"));

        // Backend unreachable: the check fails (code 500), no tip, the game is not entered.
        freshProcessState();
        SettingSp.getInstance().setStringValue("login_player_id", "");
        System.setProperty("sdk.backend.url", "http://127.0.0.1:1");
        AppActivity again = startGame();
        TestSupport.drainHttp();
        // The player id is stored again even though the check's request failed.
        assertEquals("standin-player-1", SettingSp.getInstance().getStringValue("login_player_id"));
        // The overlay stays because entering waits for a check that never succeeds.
        assertNotNull(loadingText(again));
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Job 8: exit.

    @Test
    public void backKeyAsksToQuitWithoutClosingTheGame() {
        AppActivity game = startGame();
        // A key-up alone and a down event with repeat count 1, a held key, do not open the dialog.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertNull("only the first press asks", ShadowAlertDialog.getLatestAlertDialog());

        // A fresh down press with repeat count 0 opens it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit.isShowing());
        assertEquals("是否退出游戏？", shadowOf(quit).getMessage().toString());
        assertFalse(game.isFinishing());

        // The negative button dismisses the dialog, and the game keeps running.
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void quitShowsTheExitAdThatTheConfigNames() throws Exception {
        AppActivity game = startGame();
        awaitEntered(game);
        // The SettingSp key in which the template interstitial records when it was shown; it stays
        // 0 until then.
        String shown = "interstitial_show_time_millis";

        // Status 0: the quit dialog alone.
        YMBridgeActivity.quit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, SettingSp.getInstance().getLongValue(shown));
        assertNull(game.findViewById(R.id.native_inters_layout));

        // Type 2: the template (image) interstitial, which records its show time.
        serve("exitGameAdStatus", 1, "exitGameAdType", 2);
        YMBridgeActivity.quit();
        TestSupport.await(() -> SettingSp.getInstance().getLongValue(shown) > 0);
        assertNull(game.findViewById(R.id.native_inters_layout));

        // Type 1: the native interstitial over the game.
        serve("exitGameAdStatus", 1, "exitGameAdType", 1);
        YMBridgeActivity.quit();
        // The native interstitial must be attached and shown, and the quit dialog stays up with
        // it.
        TestSupport.await(() -> game.findViewById(R.id.native_inters_layout) != null
                && game.findViewById(R.id.native_inters_layout).isShown());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // Job 13: queries.

    @Test
    public void queriesAnswerFromTheServedConfigAndTheManifest() throws Exception {
        AppActivity game = startGame();
        // With the base config, each frequency key is 1 and the reward-video limit is 10.
        JSONObject frequency = new JSONObject(YMBridgeActivity.getAdFrequency());
        assertEquals(1, frequency.getInt("banner"));
        assertEquals(1, frequency.getInt("interstitial"));
        assertEquals(1, frequency.getInt("insert"));
        assertEquals(1, frequency.getInt("video"));
        assertEquals(10, C7SDK.getRewardVideoLimitShowCount());
        assertEquals("huawei", YMBridgeActivity.getChannel());

        serve("insertFrequency", 3, "rewardVideoLimitShowCount", 0);
        // The insertFrequency value 3 appears under the interstitial key, and a limit of 0 is
        // reported as it is.
        assertEquals(3, C7SDK.getAdFrequency().getInt("interstitial"));
        assertEquals(0, C7SDK.getRewardVideoLimitShowCount());
        // Again built from the base config, so only insertFrequency differs here.
        serve("insertFrequency", 0);
        assertEquals("0 or less is reported as 1", 1, C7SDK.getAdFrequency().getInt("insert"));
    }

    @Test
    public void channelComesFromTheManifestUnlessTestAdPositionsAreOn() {
        AppActivity game = startGame();
        // The mutable package info lets the test change the application meta-data that C7SDK
        // reads.
        Bundle metaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        metaData.putString("UMENG_CHANNEL", "appgallery");
        assertEquals("appgallery", C7SDK.getChannel(game));
        // While test ad positions are on, the manifest value is ignored and the fixed channel is
        // returned.
        SettingSp.getInstance().setBooleanValue("ENABLE_TEST_AD_POSITION", true);
        assertEquals("huawei", C7SDK.getChannel(game));
        SettingSp.getInstance().setBooleanValue("ENABLE_TEST_AD_POSITION", false);
        // An empty manifest value gives "undefined".
        metaData.putString("UMENG_CHANNEL", "");
        assertEquals("undefined", C7SDK.getChannel(game));
    }

    @Test
    public void manifestMetaDataReadsGiveEmptyValuesWhenThereIsNone() {
        AppActivity game = startGame();
        // The activity has no such meta-data entry, so the result is null.
        assertNull(SDKUtils.getActivityMetaData(game, "UMENG_CHANNEL"));
        // With no application meta-data at all, the INT read gives "0" and the STRING read gives
        // null.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
        assertEquals("0", SDKUtils.getApplicationMetaData(game, "INT", "UMENG_CHANNEL"));
        assertNull(SDKUtils.getApplicationMetaData(game, "STRING", "UMENG_CHANNEL"));
    }

    // Job 14: vibration.

    @Test
    public void vibrateShortAndLongVibrateForTheirTimes() {
        AppActivity game = startGame();
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrateShort lasts 50 ms and vibrateLong 400 ms, while vibratorShow uses the time it is
        // given.
        YMBridgeActivity.vibrateShort();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        YMBridgeActivity.vibrateLong();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        C7SDK.vibratorShow(120);
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void vibrationRules() {
        // Before the game activity exists there is nothing to vibrate with, and no crash.
        C7SDK.vibratorShow(300);

        AppActivity game = startGame();
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate(1000) yields the short 50 ms vibration.
        YMBridgeActivity.Vibrate(1000);
        assertEquals("Vibrate ignores its time", 50, shadowOf(vibrator).getMilliseconds());

        // Without a vibrator, the last recorded time stays at 50.
        shadowOf(vibrator).setHasVibrator(false);
        C7SDK.vibratorShow(300);
        assertEquals("no vibrator, no vibration", 50, shadowOf(vibrator).getMilliseconds());
        shadowOf(vibrator).setHasVibrator(true);
    }
}
