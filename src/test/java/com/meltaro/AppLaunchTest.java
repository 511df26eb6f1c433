/*
 * Walks the launch screens in order: each step takes the activity's next started intent, checks
 * that it targets the expected class, and builds that activity with Robolectric. Consent is reset
 * before every test, so each one begins as a first run. The consent dialog is driven by clicking
 * its buttons, and the splash ad's load and timing and the logo screen's delay are driven by
 * advancing the main looper's clock. SplashView.testFailCode forces the splash ad to fail and is
 * reset in a finally block.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.dalnezo.activity.splash.LogoActivity;
import com.dalnezo.activity.splash.SplashActivity;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.common.utils.protocol.ProtocolActivity;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launch path as a user goes through it: the launcher SplashActivity, the consent dialog,
 * the splash ad, the logo screen, then the game activity. Run with
 * -Drobolectric.logging=stdout to follow the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once, before any activity asks it for config.
        TestSupport.backend();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull("no activity started", intent);
        // Checking the target before building catches a wrong screen at the step where the chain
        // went off course.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Before
    public void firstRun() {
        // SharedInfoService keeps the preferences of the first test's application.
        SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).setIsAgreeProtocol(false);
    }

    @Test
    public void launchGoesFromConsentThroughSplashAndLogoToTheGame() {
        // The launcher screen comes first, as on a real start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // First run: no consent yet, so the consent screen comes first.
        ProtocolActivity protocol = start(shadowOf(splash).getNextStartedActivity(), ProtocolActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Agreeing goes on to the splash ad: the splash screen has already turned the permission
        // note off for this launch.
        consent.findViewById(R.id.base_okBtn).performClick();

        // The consent screen starts SplashActivity again, this time for the ad.
        SplashActivity adSplash = start(shadowOf(protocol).getNextStartedActivity(), SplashActivity.class);
        // The splash ad loads, shows, and is dismissed after its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LogoActivity logo = start(shadowOf(adSplash).getNextStartedActivity(), LogoActivity.class);
        assertNotNull(((ImageView) logo.findViewById(R.id.img_age)).getDrawable());
        assertTrue(((TextView) logo.findViewById(R.id.text_copyright)).getText().length() > 0);

        // 3 s more lets the logo screen hand over to the game and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppActivity game = start(shadowOf(logo).getNextStartedActivity(), AppActivity.class);
        assertTrue(logo.isFinishing());
        assertNotNull(game.getWindow());
        System.out.println("Launch path done: the game activity " + game.getClass().getName() + " is running");
    }

    @Test
    public void decliningConsentClosesTheAppWithoutTheSplashAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProtocolActivity protocol = start(shadowOf(splash).getNextStartedActivity(), ProtocolActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.base_cancelBtn).performClick();

        assertTrue(protocol.isFinishing());
        // Declining starts nothing and leaves consent unset.
        assertNull(shadowOf(protocol).getNextStartedActivity());
        assertFalse(SharedInfoService.getInstance(protocol).getIsAgreeProtocol());
    }

    @Test
    public void aSplashAdThatFailsToLoadMovesOnAtOnce() {
        // Consent is already given, so the launcher goes straight to the splash ad.
        SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).setIsAgreeProtocol(true);
        SplashView.testFailCode = 3;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The failed load moves on during the first idle, with no clock advance needed.
            start(shadowOf(splash).getNextStartedActivity(), LogoActivity.class);
        } finally {
            // Reset in finally so a failed assertion cannot leave later tests' splash ads failing.
            SplashView.testFailCode = 0;
        }
    }
}
