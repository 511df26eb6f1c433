package com.dalnezo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cocos.game.AppActivity;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.sdk.ad.AdManager;
import com.meltaro.TestSupport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.utils.UMUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Job 16: the comment guide dialog (opened by the game's start as the ad config says) and the
 * cross-promotion box (YmComponentApi), and what their buttons do.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentDialogsTest {

    /**
     * The ad config file as it was before any test here changed it. Each test that serves another
     * config is put back to this one afterwards.
     */
    private static String servedConfig;

    /** Records the listener's calls in order. */
    private final StringBuilder events = new StringBuilder();
    /**
     * Each call appends its name with a trailing space, so a test can check the whole order of
     * calls as one string.
     */
    private final ComDialogListener listener = new ComDialogListener() {
        public void onShow() {
            events.append("show ");
        }

        public void onConfirm() {
            events.append("confirm ");
        }

        public void onCancel() {
            events.append("cancel ");
        }

        public void onClose() {
            events.append("close ");
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
        // Read once per class, so the check after each test compares against the config as it was
        // before any test changed it.
        servedConfig = new String(Files.readAllBytes(TestSupport.adConfigFile().toPath()), StandardCharsets.UTF_8);
    }

    /**
     * UMeng's pre-init keeps the manifest's channel, which the comment dialog needs; here it has
     * no app key, so it stops before that: store the channel as it would.
     */
    @Before
    public void umengKnowsTheChannel() {
        Context app = RuntimeEnvironment.getApplication();
        UMUtils.setChannel(app, UMUtils.getChannelByXML(app));
        assertEquals("huawei", AnalyticsConfig.getChannel(app));
    }

    @After
    public void restoreAdConfig() throws Exception {
        // The app fetches again only when a test changed the served file. The wait that follows
        // expects the base config to carry comment status 0.
        if (!servedConfig.equals(new String(Files.readAllBytes(TestSupport.adConfigFile().toPath()), StandardCharsets.UTF_8))) {
            TestSupport.serveAdConfig(servedConfig);
            fetchAdConfig(0);
        }
    }

    /** Makes the app fetch the ad config again and waits until its comment status is the given one. */
    private static void fetchAdConfig(int commentStatus) throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), SDKUtils.getGameCpId(SDKUtils.getCpName()));
        // The comment status is the sign that the new config has arrived. If it already equals the
        // wanted value, this returns at once, possibly before the fetch lands.
        TestSupport.await(() -> AdManager.getInstance().getGameCommentStatus() == commentStatus);
    }

    /** Serves the comment settings, and makes today the first day the app opens. */
    private static void serveCommentConfig(int byOpenCount, int byDuration) throws Exception {
        // Built from the base config, not from the current file, so a change from an earlier test
        // does not carry over.
        JSONObject config = new JSONObject(servedConfig);
        config.put("gameCommentStatus", 1).put("gameCommentShowByOpenCount", byOpenCount)
                .put("gameCommentShowByDuration", byDuration);
        TestSupport.serveAdConfig(config.toString());
        fetchAdConfig(1);
        SharedInfoService shared = SharedInfoService.getInstance(RuntimeEnvironment.getApplication());
        // With no stored date, the next open starts a new day, so the open count runs 1, 2, 3 from
        // the first start in the test.
        shared.setTodayDate("");
        // Clears today's "already shown" mark, so a dialog shown by an earlier test does not hold
        // this one back.
        shared.setUserCommentIsExecute(DateUtils.getTodayDate(), false);
    }

    private static AppActivity game() {
        // setup() runs the activity through create, start and resume, and the game's start decides
        // there whether the comment dialog shows.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The comment dialog that is showing, else null. */
    private static Dialog commentDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list keeps dismissed dialogs too, so only one still showing counts
            // here.
            if (dialog.isShowing() && dialog.findViewById(R.id.ym_comment_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static long commentsShown() {
        // Counts every comment dialog shown so far, dismissed ones included.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ym_comment_content) != null).count();
    }

    @Test
    public void gameStartShowsTheCommentGuideOnTheConfiguredOpen() throws Exception {
        // Shown on the first open. The dialog must be up as soon as the start returns.
        serveCommentConfig(1, 0);
        game();
        Dialog dialog = commentDialog();
        assertNotNull("no comment dialog", dialog);
        assertEquals("喜欢这个游戏吗？给我们写个好评吧！", ((TextView) dialog.findViewById(R.id.ym_comment_content)).getText().toString());
        dialog.findViewById(R.id.ym_comment_negative_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentGuideWaitsForItsOpenOrItsDelayAndShowsOnceADay() throws Exception {
        // Third open of the day, or 1 s after the start.
        serveCommentConfig(3, 1);
        game();
        // The first open is neither the third open nor 1 s after the start.
        assertNull(commentDialog());
        TestSupport.await(() -> commentDialog() != null);
        commentDialog().findViewById(R.id.ym_comment_close).performClick();

        // Second open: neither rule; third open: its count, but it was shown today already.
        game();
        game();
        // Waits past the 1 s delay of the later opens and runs the main looper. A second dialog
        // from either rule would make the count 2.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, commentsShown());
        // Every start counts as an open, whether or not the dialog shows.
        assertEquals(3, SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).getAppOpenCount());
    }

    private Dialog showComment(AppActivity game) {
        // Shown directly by the API, so the open-count and delay settings play no part.
        YmComponentApi.showCommentGuideDialog(game, listener);
        // The dialog is only found after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return commentDialog();
    }

    @Test
    public void commentButtonsReportAndTheMarketOpensWhenInstalled() {
        AppActivity game = game();
        showComment(game).findViewById(R.id.ym_comment_negative_btn).performClick();
        assertNull(commentDialog());
        showComment(game).findViewById(R.id.ym_comment_close).performClick();
        assertNull(commentDialog());

        // The channel is huawei; without its market the positive button only tells so.
        while (shadowOf(game).getNextStartedActivity() != null) {
            // drop what the game's start opened
        }
        showComment(game).findViewById(R.id.ym_comment_positive_btn).performClick();
        assertNull(commentDialog());
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        // Holds only because the loop above emptied the queue of what the game's start opened.
        assertNull(shadowOf(game).getNextStartedActivity());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        // Once the market package is installed, the positive button starts a view intent aimed at
        // that package.
        shadowOf(game.getPackageManager()).installPackage(market);
        showComment(game).findViewById(R.id.ym_comment_positive_btn).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.huawei.appmarket", intent.getPackage());
        assertEquals("market://details?id=" + game.getPackageName(), intent.getDataString());
        // Every show reports "show" first. Negative reports cancel, close reports close, and
        // positive reports confirm whether or not the market is installed.
        assertEquals("show cancel show close show confirm show confirm ", events.toString());
    }

    @Test
    public void boxShowsOverTheGameAndItsButtonsCloseIt() {
        AppActivity game = game();
        // The box is added to the activity's own views, not shown as a dialog, so it is looked up
        // through the activity.
        YmComponentApi.showBox(game, listener);
        // Laid out; not beyond 200 ms, where its endless auto scroll starts (the looper never idles).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = game.findViewById(R.id.com_box_cr_view);
        assertTrue(list.isShown());
        assertTrue(list.getChildCount() > 0);
        assertNotNull(list.getChildAt(0).findViewById(R.id.com_box_adapter_down_btn));

        // Keep playing closes it quietly; exit closes it and tells the listener.
        game.findViewById(R.id.com_box_keep_btn).performClick();
        assertNull(game.findViewById(R.id.com_box_layout));
        // The keep button removes the box without calling the listener.
        assertEquals("", events.toString());
        YmComponentApi.showBox(game, listener);
        game.findViewById(R.id.com_box_exit_btn).performClick();
        assertNull(game.findViewById(R.id.com_box_layout));
        // Exit removes the box and calls only onClose.
        assertEquals("close ", events.toString());
    }
}
