/*
 * Tests that drive the game activity through its lifecycle with an ActivityController, reusing
 * GameEntryTest's reset, serve and overlay helpers. enterGame builds the activity and waits until
 * the overlay is gone, and idleFor moves the paused main looper's clock forward so timed tasks
 * run. enterGameEvents counts the enter_game events the backend has received, which shows whether
 * a resume ran HMS init again.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The game activity's lifecycle as C7SDK joins it: resume / pause, destroy, and the Home key.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Kept so a test can pause, resume or destroy the same activity it entered.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @BeforeClass
    public static void startBackend() throws Exception {
        GameEntryTest.readServedConfig();
    }

    @Before
    public void freshProcess() throws Exception {
        GameEntryTest.freshProcessState();
        // restoreServed also resets the backend URL and the sign-in fail code, and fetches the
        // base config.
        GameEntryTest.restoreServed();
    }

    @After
    public void restore() throws Exception {
        GameEntryTest.restoreServed();
    }

    private void enterGame() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        GameEntryTest.awaitEntered(game);
    }

    private static void idleFor(int seconds) {
        // Advances the looper clock by the given seconds, running every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long enterGameEvents() throws Exception {
        // Events still in flight reach the backend before counting; matching is by substring on
        // each event's JSON text.
        TestSupport.drainHttp();
        return TestSupport.backend().events().stream().filter(e -> e.contains("\"what\":\"enter_game\"")).count();
    }

    // Job 15: resume / pause / destroy.

    @Test
    public void pauseStopsTheTimedBannerRefreshAndResumeTurnsItOn() throws Exception {
        enterGame();
        // While paused, 30 s pass without any banner layout being added.
        controller.pause();
        idleFor(30);
        assertNull(game.findViewById(R.id.native_banner_layout));

        controller.resume();
        idleFor(30);
        // Runs the tasks posted by the refresh that fired during the 30 s.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the SDK refreshed the banner", game.findViewById(R.id.native_banner_layout));
    }

    @Test
    public void resumeClosesANativeInterstitialLeftOpen() throws Exception {
        enterGame();
        C7SDK.showInterstitialAd();
        TestSupport.await(() -> game.findViewById(R.id.native_inters_layout) != null);
        // The native interstitial opened just before is removed by the resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(game.findViewById(R.id.native_inters_layout));
    }

    @Test
    public void onDestroyStopsTheLoadingTextTimersAndHomeReceiverAndDropsTheAdConfig() throws Exception {
        // The sign-in screen is pending, so the loading overlay stays up and animates.
        AccountAuthService.testFailCode = 2002;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        TextView loading = GameEntryTest.loadingText(game);
        String text = loading.getText().toString();
        // 500 ms of looper time changes the animated text, which proves its timer runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(text, loading.getText().toString());
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // The Home receiver is registered before onDestroy.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).isEmpty());

        // After onDestroy the text stops changing, no banner appears, the receiver is gone and the
        // config reads -1 again.
        C7SDK.onDestroy(game);
        text = loading.getText().toString();
        idleFor(30);
        assertEquals("loading text stopped", text, loading.getText().toString());
        assertNull("banner refresh stopped", game.findViewById(R.id.native_banner_layout));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).size());
        assertEquals(-1, AdManager.getInstance().getRewardVideoLimitShowCount());
    }

    // Job 18: the Home key.

    @Test
    public void homeKeyMakesTheReturnToTheGameRunHmsInitAgain() throws Exception {
        enterGame();
        // Baseline count after the first entry.
        long entered = enterGameEvents();
        controller.pause().resume();
        assertEquals("HMS is ready: no new init", entered, enterGameEvents());

        // A close-dialogs broadcast with another reason does not start a new init.
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertEquals("not the Home key", entered, enterGameEvents());

        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        // Only the Home-key reason makes the next resume run HMS init, adding one event.
        assertEquals("HMS init ran again and entered the game", entered + 1, enterGameEvents());
    }
}
