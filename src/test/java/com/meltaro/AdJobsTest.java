/*
 * Drives the app's ad paths end to end under Robolectric. Each test serves an ad config through
 * the local backend with serve, builds the game activity with game, and asks for ads through
 * YMBridgeActivity or C7SDK. It then settles the main looper and checks three things: the visible
 * view tree, the interstitial show time stored in SettingSp, and the script calls logged by the
 * bridge. Static testFailCode, testShowFailCode and testCreativeType fields on the HMS ad classes
 * force load, show and creative outcomes, and restore resets them after every test. Several checks
 * read and clear the same stored show time, and the 1 s interstitial cooldown runs on the wall
 * clock, so calls within a test must keep their order and pauses.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.dalnezo.activity.YMBridgeActivity;
import com.dalnezo.common.utils.JsonMemoryCache;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.reward.RewardAd;
import com.meltaro.bridge.TestBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Ads as the game asks for them (issue 9, jobs 5, 6, 7 and 17): banners, interstitials, the
 * reward video and the test ad positions, through C7SDK / YMBridgeActivity with the game activity,
 * the HMS Ads stand-ins and the ad config served by the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * SettingSp key where an opened template interstitial records its show time in milliseconds;
     * tests both read it and backdate it to steer the interval rule.
     */
    private static final String SHOW_TIME = "interstitial_show_time_millis";
    /**
     * The ad config file as read once at class start; serve edits copies of it, and restore serves
     * it again so each test starts from it.
     */
    private static String servedConfig;
    /**
     * Counts serve calls so each served config gets a distinct ext mark; for example, the third
     * call marks it served-3.
     */
    private static int served;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once per class, before any serve call or activity start needs the backend to
        // answer.
        TestSupport.backend();
        servedConfig = new String(Files.readAllBytes(TestSupport.adConfigFile().toPath()), StandardCharsets.UTF_8);
    }

    @After
    public void restore() throws Exception {
        // Serves the unmodified config again so one test's changed keys do not leak into the next.
        TestSupport.serveAdConfig(servedConfig);
        // The next test's start fetches the restored config; until then no config, as at a first start.
        JsonMemoryCache.getInstance().clear();
        // These forced outcomes are static and shared by every test in the run; 0 means no forced
        // failure, and testCreativeType goes back to 106, the value the other tests assume unless
        // they set it.
        InterstitialAd.testFailCode = 0;
        BannerView.testFailCode = 0;
        NativeAdLoader.testFailCode = 0;
        NativeAdLoader.testCreativeType = 106;
        RewardAd.testFailCode = 0;
        RewardAd.testShowFailCode = 0;
        // Only the test-position test turns debug logging on, to read the service's per-request
        // logs.
        LogUtil.IS_DEBUG = false;
    }

    /** Serves the ad config with these keys changed (key, value, ...) and lets the app fetch it. */
    private static void serve(Object... keysAndValues) throws Exception {
        // Each call starts from the original config, so keys changed by an earlier serve do not
        // carry over; for example, serve("insertFrequency", 2) leaves insertStrategy at the file's
        // value.
        JSONObject config = new JSONObject(servedConfig);
        // Arguments are read as key, value pairs; each key must be a String or the cast throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The unique ext mark is how the test knows the app has fetched this config and is not
        // still holding an earlier one.
        String mark = "served-" + (++served);
        config.put("ext", mark);
        TestSupport.serveAdConfig(config.toString());
        // Running init again makes AdManager load the served config; await then blocks until
        // getExt reports the new mark.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "");
        TestSupport.await(() -> mark.equals(AdManager.getInstance().getExt()));
    }

    /** The game activity as Android starts it (onCreate -> C7SDK.onCreate, onResume -> C7SDK.onResume). */
    private static AppActivity game() {
        // setup runs create, start and resume, so C7SDK's lifecycle hooks fire before idle drains
        // what they posted.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return game;
    }

    private static void idle() {
        // Runs only tasks already due on the paused main looper; delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        // Advances the looper clock and runs delayed posts, such as banner refreshes and timed
        // interstitials, as they come due; the wall clock does not move, which is why pastCooldown
        // sleeps instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits out showInterstitialAd's 1 s cooldown, which runs on the wall clock. */
    private static void pastCooldown() throws InterruptedException {
        // 1010 ms leaves 10 ms of margin over the 1000 ms cooldown.
        Thread.sleep(1010);
    }

    /** The visible views in the activity's window that match. */
    private static List<View> shown(Activity activity, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        // Starts at the decor view so ad views added to the window's root are found as well as
        // those inside the content view.
        collect(activity.getWindow().getDecorView(), match, found);
        return found;
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        // A view that is not VISIBLE prunes its whole subtree, so a hidden ad container counts as
        // not shown even if its children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        // Depth first over every child; a matching ViewGroup is still searched, so nested matches
        // count separately.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    private static int nativeBanners(Activity a) {
        return shown(a, v -> v.getId() == R.id.native_banner_layout).size();
    }

    private static int templateBanners(Activity a) {
        // Matches by type rather than by id.
        return shown(a, v -> v instanceof BannerView).size();
    }

    private static String banner(Activity a) {
        // One string lets a single assertEquals check both counts, for example "1 native, 0
        // template".
        return nativeBanners(a) + " native, " + templateBanners(a) + " template";
    }

    private static int nativeInterstitials(Activity a) {
        // Counts every visible native interstitial layout in the window, earlier ones included,
        // which is why tests compare against a count taken before the request.
        return shown(a, v -> v.getId() == R.id.native_inters_layout).size();
    }

    /** A template (image) interstitial opening saves its show time; 0 means none opened since the last reset. */
    private static boolean templateInterstitialOpened() {
        // Read and reset: clearing the value means the next call reports only openings after this
        // one, so two calls in a row give false the second time.
        boolean opened = SettingSp.getInstance().getLongValue(SHOW_TIME) != 0;
        SettingSp.getInstance().setLongValue(SHOW_TIME, 0);
        return opened;
    }

    private static List<String> scripts() {
        List<String> got = new ArrayList<>();
        // Script calls are seen through the log under the bridge's tag, each message in the form
        // evalString: window.OnRewardVideoSuccess('1').
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            got.add(item.msg);
        }
        return got;
    }

    // Job 5: banners.

    @Test
    public void bannerShowsByStrategyAndCloseBannerAdRemovesIt() throws Exception {
        // Strategy 1 is native first, as the fallback case in the next test shows.
        serve("bannerStrategy", 1);
        AppActivity game = game();

        YMBridgeActivity.showBannerAd();
        idle();
        assertEquals("1 native, 0 template", banner(game));
        View nativeBanner = game.findViewById(R.id.native_banner_layout);
        // With no position given, the native banner is pinned to the bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) nativeBanner.getLayoutParams()).gravity);
        // The loaded native ad is titled Ad followed by its position id, which proves the banner
        // used the configured native banner position.
        assertEquals("Ad " + SdkConfig.getNativeBannerPosId(), ((TextView) game.findViewById(R.id.native_banner_title)).getText().toString());

        YMBridgeActivity.closeBannerAd();
        idle();
        // Both counts drop to 0 once the banner is closed.
        assertEquals("0 native, 0 template", banner(game));
    }

    @Test
    public void bannerStrategiesFallBackToTheOtherKindOnlyWhereTheyShould() throws Exception {
        // Template first, at the top when the game asks for "TOP".
        serve("bannerStrategy", 2);
        AppActivity game = game();
        YMBridgeActivity.showBannerAd("TOP");
        idle();
        assertEquals("0 native, 1 template", banner(game));
        // The gravity is set on the BannerView's parent container, not on the BannerView itself.
        View container = (View) shown(game, v -> v instanceof BannerView).get(0).getParent();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        // Template first, template fails: the native banner fills in.
        BannerView.testFailCode = 3;
        // A fresh game activity is built for each case so banners left in the old window are not
        // counted.
        game = game();
        C7SDK.showBannerAd();
        idle();
        assertEquals("1 native, 0 template", banner(game));
        BannerView.testFailCode = 0;

        // Native first, native fails: the template banner fills in.
        serve("bannerStrategy", 1);
        NativeAdLoader.testFailCode = 3;
        game = game();
        C7SDK.showBannerAd();
        idle();
        assertEquals("0 native, 1 template", banner(game));

        // Round robin alternates, starting with native, and has no fallback.
        serve("bannerStrategy", 3);
        game = game();
        C7SDK.showBannerAd();
        idle();
        // The first round-robin turn is native; with native forced to fail, nothing is shown,
        // unlike with strategies 1 and 2.
        assertEquals("failed native, no fallback", "0 native, 0 template", banner(game));
        NativeAdLoader.testFailCode = 0;
        // The second turn is template and the third native, so the alternation keeps its place
        // across calls even after a failed turn.
        C7SDK.showBannerAd();
        idle();
        assertEquals("0 native, 1 template", banner(game));
        C7SDK.showBannerAd();
        idle();
        assertEquals("1 native, 0 template", banner(game));

        // The served status 0 turns banners off.
        serve("nativeBannerStatus", 0);
        game = game();
        C7SDK.showBannerAd();
        idle();
        assertEquals("0 native, 0 template", banner(game));
    }

    @Test
    public void timedRefreshShowsTheBannerEvery15sAtLeastWhileRefreshIsOn() throws Exception {
        // A refresh of 5 s is below the floor, so the first timed show lands at 15 s: nothing
        // after 14 s, then one native banner after 1 s more.
        serve("bannerStrategy", 1, "nativeBannerRefreshTime", 5);
        AppActivity game = game();
        // The game's onResume turned the refresh on; 5 s is raised to the 15 s floor.
        idleFor(14);
        assertEquals("0 native, 0 template", banner(game));
        idleFor(1);
        assertEquals("1 native, 0 template", banner(game));

        // closeBannerAd turns the refresh off ...
        YMBridgeActivity.closeBannerAd();
        // A full 15 s passes with no banner, so no refresh fires once the banner is closed.
        idleFor(15);
        assertEquals("0 native, 0 template", banner(game));
        // ... and the next onResume turns it on again.
        C7SDK.onResume(game);
        idleFor(15);
        assertEquals("1 native, 0 template", banner(game));
    }

    // Job 6: interstitials.

    @Test
    public void interstitialShowsTheNativeInterstitialFirstByStrategy() throws Exception {
        // An interval of 0 removes the minimum gap between interstitials, so no earlier show can
        // block this one.
        serve("insertStrategy", 1, "nativeInsertShowIntervalTime", 0);
        AppActivity game = game();

        YMBridgeActivity.showInterstitialAd();
        // Shown after the served nativeInsertDelayTime (1 ms, on a timer thread).
        TestSupport.await(() -> nativeInterstitials(game) == 1);
        assertEquals("Ad " + SdkConfig.getNativeInterstitialPosId(), ((TextView) game.findViewById(R.id.native_inters_title)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.native_inters_download_btn).getVisibility());
        // Native came first and succeeded, so no template interstitial opened.
        assertFalse(templateInterstitialOpened());
    }

    @Test
    public void nativeInterstitialLayoutFollowsTheCreativeTypeAndTheOrientation() throws Exception {
        serve("insertStrategy", 1, "nativeInsertShowIntervalTime", 0);
        // The orientation is stored before the activity starts so the layout choice reads it.
        SettingSp.getInstance().setIntValue("SCREEN_ORIENTATION", 0);
        AppActivity game = game();
        YMBridgeActivity.showInterstitialAd();
        TestSupport.await(() -> nativeInterstitials(game) == 1);
        assertEquals("Ad " + SdkConfig.getNativeInterstitialPosId(), ((TextView) game.findViewById(R.id.native_inters_title)).getText().toString());

        // Without waiting out the cooldown, the second request would be dropped.
        pastCooldown();
        // A different creative type switches to the template-style native layout checked below.
        NativeAdLoader.testCreativeType = 99;
        YMBridgeActivity.showInterstitialAd();
        TestSupport.await(() -> shown(game, v -> v.getId() == R.id.native_template_inters_ly).size() == 1);
    }

    @Test
    public void interstitialCooldownFrequencyAndIntervalRules() throws Exception {
        // Frequency 0 blocks every interstitial; the 30 s interval matters for the later cases.
        serve("insertStrategy", 2, "insertFrequency", 0, "nativeInsertShowIntervalTime", 30);
        AppActivity game = game();

        // Frequency 0: no interstitial.
        C7SDK.showInterstitialAd();
        idle();
        assertFalse(templateInterstitialOpened());

        // Last shown 29.5 s ago with a 30 s interval: still too soon.
        serve("insertStrategy", 2, "insertFrequency", 1, "nativeInsertShowIntervalTime", 30);
        pastCooldown();
        // Backdating the stored show time by 29.5 s stands for a recent show without waiting for
        // it.
        SettingSp.getInstance().setLongValue(SHOW_TIME, System.currentTimeMillis() - 29500);
        C7SDK.showInterstitialAd();
        idle();
        // The time was not rewritten and is still older than 29 s, so no new template interstitial
        // opened.
        assertTrue(SettingSp.getInstance().getLongValue(SHOW_TIME) < System.currentTimeMillis() - 29000);

        // 31 s ago: shown.
        pastCooldown();
        SettingSp.getInstance().setLongValue(SHOW_TIME, System.currentTimeMillis() - 31000);
        C7SDK.showInterstitialAd();
        idle();
        // This time it was rewritten to within the last 5 s, so the template opened.
        assertTrue(SettingSp.getInstance().getLongValue(SHOW_TIME) > System.currentTimeMillis() - 5000);

        // A second request within 1 s is dropped, whatever the interval.
        serve("insertStrategy", 2, "nativeInsertShowIntervalTime", 0);
        // Cleared so the next read reports only this request's opening.
        SettingSp.getInstance().setLongValue(SHOW_TIME, 0);
        pastCooldown();
        C7SDK.showInterstitialAd();
        idle();
        assertTrue(templateInterstitialOpened());
        // No pastCooldown before this call, so it falls within 1 s of the last one.
        C7SDK.showInterstitialAd();
        idle();
        assertFalse("within the cooldown", templateInterstitialOpened());
        // The dropped request did not turn into a native interstitial either.
        assertEquals(0, nativeInterstitials(game));
    }

    @Test
    public void interstitialStrategiesAndTheirFallbacks() throws Exception {
        // With a delay of 0, the native show is done by the time idle returns, so these cases need
        // no await.
        serve("insertStrategy", 1, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0);
        AppActivity game = game();
        // Native first; the native ad fails: the template fills in.
        NativeAdLoader.testFailCode = 3;
        C7SDK.showInterstitialAd();
        idle();
        assertTrue(templateInterstitialOpened());
        NativeAdLoader.testFailCode = 0;

        // Template first; the template fails: the native fills in.
        serve("insertStrategy", 2, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0);
        InterstitialAd.testFailCode = 3;
        // Each further request waits out the cooldown first, or it would be dropped.
        pastCooldown();
        C7SDK.showInterstitialAd();
        idle();
        assertEquals(1, nativeInterstitials(game));
        InterstitialAd.testFailCode = 0;

        // Round robin: native, template, native.
        serve("insertStrategy", 3, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0);
        // Builds one letter per request: N when a native layout appeared, T when a template
        // opened; a request that showed both or neither would break "NTN".
        String kinds = "";
        for (int i = 0; i < 3; i++) {
            int before = nativeInterstitials(game);
            pastCooldown();
            C7SDK.showInterstitialAd();
            idle();
            // templateInterstitialOpened also clears the show time for the next turn.
            kinds += (nativeInterstitials(game) > before ? "N" : "") + (templateInterstitialOpened() ? "T" : "");
        }
        assertEquals("NTN", kinds);

        // Random by the served native share: 0 % never native, 100 % always.
        serve("insertStrategy", 4, "nativeInsertShowRate", 0, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0);
        // Counted first so the 100 % case can be shown to add exactly one native.
        int before = nativeInterstitials(game);
        pastCooldown();
        C7SDK.showInterstitialAd();
        idle();
        assertTrue(templateInterstitialOpened());
        serve("insertStrategy", 4, "nativeInsertShowRate", 100, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0);
        pastCooldown();
        C7SDK.showInterstitialAd();
        idle();
        assertEquals(before + 1, nativeInterstitials(game));
        assertFalse(templateInterstitialOpened());
    }

    @Test
    public void videoInterstitialMixFallsBackToNativeWhateverTheStrategy() throws Exception {
        // Random with a 0 % native share never shows native, and a failed image has no fallback ...
        serve("insertStrategy", 4, "nativeInsertShowRate", 0, "nativeInsertShowIntervalTime", 0,
                "nativeInsertDelayTime", 0, "insertVideoStatus", 0);
        AppActivity game = game();
        // The image interstitial is forced to fail for both halves of this test.
        InterstitialAd.testFailCode = 3;
        C7SDK.showInterstitialAd();
        idle();
        assertEquals(0, nativeInterstitials(game));
        // ... but with the video mix on (every request a video), a failed video falls back to native.
        serve("insertStrategy", 4, "nativeInsertShowRate", 0, "nativeInsertShowIntervalTime", 0,
                "nativeInsertDelayTime", 0, "insertVideoStatus", 1, "insertVideoFrequency", 1);
        pastCooldown();
        C7SDK.showInterstitialAd();
        idle();
        assertEquals(1, nativeInterstitials(game));
    }

    @Test
    public void timedInterstitialRunsOnlyForIntervalsOf20sOrMore() throws Exception {
        // An interval of 15 s is under the 20 s minimum, so 40 s pass with no interstitial.
        serve("insertStrategy", 1, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0, "cronInsertShowIntervalTime", 15);
        AppActivity game = game();
        idleFor(40);
        assertEquals(0, nativeInterstitials(game));

        serve("insertStrategy", 1, "nativeInsertShowIntervalTime", 0, "nativeInsertDelayTime", 0, "cronInsertShowIntervalTime", 20);
        // A new activity for the 20 s case; nothing at 19 s, then one native at 20 s, since
        // strategy 1 is native first.
        game = game();
        idleFor(19);
        assertEquals(0, nativeInterstitials(game));
        idleFor(1);
        assertEquals(1, nativeInterstitials(game));
    }

    // Job 7: reward video.

    @Test
    public void rewardVideoRewardsAndTellsTheScript() {
        // Uses the config restored after the previous test; only the game activity is needed.
        game();
        // Cleared after startup so only this request's script calls are compared.
        ShadowLog.clear();
        YMBridgeActivity.showRewardVideoAd();
        idle();
        // Exactly one script call is made, a success with argument 1.
        assertEquals("[evalString: window.OnRewardVideoSuccess('1')]", scripts().toString());
    }

    @Test
    public void rewardVideoThatCannotShowGivesNoRewardOrNoCallback() throws Exception {
        game();
        // Asked twice before the first video ends: the second finds no ad and gets no reward.
        List<Boolean> first = new ArrayList<>();
        List<Boolean> second = new ArrayList<>();
        // Both requests are made before idle, so the second arrives while the first video is still
        // playing.
        C7SDK.showRewardVideoAd(first::add);
        C7SDK.showRewardVideoAd(second::add);
        idle();
        // The callback gets true for a rewarded view and false when no ad was ready.
        assertEquals("[true]", first.toString());
        assertEquals("[false]", second.toString());
        ShadowLog.clear();
        YMBridgeActivity.showRewardVideoAd();
        YMBridgeActivity.showRewardVideoAd();
        idle();
        // contains is used because the log also holds the first video's call; the missing ad
        // reaches the script as a fail call with 0.
        assertTrue(scripts().contains("evalString: window.OnRewardVideoFail('0')"));

        // The video fails to load: a toast, no callback, and a new load on each request.
        RewardAd.testFailCode = 3;
        game();
        List<Boolean> got = new ArrayList<>();
        C7SDK.showRewardVideoAd(got::add);
        idle();
        // A failed load shows a toast.
        assertEquals("视频加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        RewardAd.testFailCode = 0;
        C7SDK.showRewardVideoAd(got::add);
        idle();
        // The first request after clearing the failure still gets no callback; only the next one,
        // with an ad now loaded, rewards.
        assertEquals("[]", got.toString());
        C7SDK.showRewardVideoAd(got::add);
        idle();
        assertEquals("[true]", got.toString());
    }

    @Test
    public void aLoadedRewardVideoThatFailsToShowEndsWithoutARewardAndLoadsAgain() throws Exception {
        // Runs the same sequence through the default bridge and then through the test bridge,
        // which stays in effect once chosen.
        for (boolean testPositions : new boolean[]{false, true}) {
            if (testPositions) {
                useTestBridge();
            }
            game();
            List<Boolean> got = new ArrayList<>();
            // The ad loads but fails to show; the callback gets false, and the next request finds
            // an ad to show.
            RewardAd.testShowFailCode = 3;
            C7SDK.showRewardVideoAd(got::add);
            idle();
            RewardAd.testShowFailCode = 0;
            C7SDK.showRewardVideoAd(got::add);
            idle();
            // Asked again before that video has ended: the second request finds no ad.
            C7SDK.showRewardVideoAd(got::add);
            C7SDK.showRewardVideoAd(got::add);
            idle();
            // The bridge's class name labels a failing pass; in the expected list, the fourth
            // request's immediate no-ad false comes before the third request's true, which waits
            // for its video to end.
            assertEquals(BridgeHolder.getBridge().getClass().getSimpleName(), "[false, true, false, true]", got.toString());
        }
    }

    @Test
    public void afterARewardVideoFrequency2AlternatesTheInterstitialKinds() throws Exception {
        // insertStrategy keeps the file's value; each reward video is followed by an interstitial,
        // and the two in a row must be of different kinds.
        serve("insertFrequency", 2, "nativeInsertDelayTime", 0);
        AppActivity game = game();
        String kinds = "";
        for (int i = 0; i < 2; i++) {
            int before = nativeInterstitials(game);
            C7SDK.showRewardVideoAd(null);
            idle();
            kinds += (nativeInterstitials(game) > before ? "N" : "") + (templateInterstitialOpened() ? "T" : "");
        }
        // Either order passes, since the kind the alternation starts with is not fixed.
        assertTrue(kinds, kinds.equals("NT") || kinds.equals("TN"));
    }

    // Job 17: test ad positions.

    /**
     * As C7SDK.initApplication picks the bridge with ENABLE_TEST_AD_POSITION on. This build's
     * Config turns it off, and every config load writes that back, so it is set again.
     */
    private static void useTestBridge() {
        // Set before initBridge so the test bridge is the one picked.
        SettingSp.getInstance().setBooleanValue("ENABLE_TEST_AD_POSITION", true);
        BridgeHolder.getInstance().initBridge();
        // Fails at once if initBridge chose the default bridge.
        assertTrue(BridgeHolder.getBridge() instanceof TestBridge);
        BridgeHolder.getBridge().initApplication(RuntimeEnvironment.getApplication());
        SettingSp.getInstance().setBooleanValue("ENABLE_TEST_AD_POSITION", true);
    }

    @Test
    public void testAdPositionsRotateTheTestAds() throws Exception {
        serve("nativeInsertDelayTime", 0);
        useTestBridge();
        // Turns the test banners on so the one-minute refresh below runs.
        SettingSp.getInstance().setBooleanValue("ENABLE_TEST_BANNER_AD", true);
        AppActivity game = game();
        assertEquals("huawei", C7SDK.getChannel(game));

        // Test banners refresh every minute, alternating native and template.
        idleFor(60);
        String first = banner(game);
        idleFor(60);
        String second = banner(game);
        YMBridgeActivity.showBannerAd();
        idle();
        // Two one-minute refreshes give different kinds, and the manual show after them brings
        // back the first kind, continuing the alternation.
        assertNotEquals(first, second);
        assertEquals(first, banner(game));
        // If the current banner is a template, one more show brings the native banner so its title
        // can be checked.
        if (nativeBanners(game) == 0) {
            YMBridgeActivity.showBannerAd();
            idle();
        }
        // The native banner uses the fixed test banner position id.
        assertEquals("Ad testb65czjivt9", ((TextView) game.findViewById(R.id.native_banner_title)).getText().toString());

        // Interstitials rotate by count: native, image, video, image, native, image.
        LogUtil.IS_DEBUG = true;
        ShadowLog.clear();
        for (int i = 0; i < 6; i++) {
            C7SDK.showInterstitialAd();
            idle();
        }
        String kinds = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("C7SDK@BridgeTestService")) {
            kinds += item.msg.contains("posId->testy63txaom86") ? "N" : item.msg.contains("posId->teste9ih9j0rc3") ? "I"
                    : item.msg.contains("posId->testb4znbuh3n2") ? "V" : "";
        }
        // The six requests must form a window of the repeating pattern NIVINI, so the check passes
        // whatever offset the rotation starts at.
        assertTrue(kinds, kinds.length() == 6 && "NIVININIVINI".contains(kinds));
        // Six requests in that pattern include exactly two native ones, both still shown.
        assertEquals(2, nativeInterstitials(game));
        assertEquals("Ad testy63txaom86", ((TextView) game.findViewById(R.id.native_inters_title)).getText().toString());

        List<Boolean> got = new ArrayList<>();
        C7SDK.showRewardVideoAd(got::add);
        idle();
        assertEquals("[true]", got.toString());
    }
}
