package com.dalnezo.sdk.ad.hw;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.dalnezo.common.utils.LogUtil;

/**
 * Splash-ad screen base: holds the splash view, the load request, the ad callbacks and the load
 * timeout. Every way out (load failure, ad dismissed, timeout message 1001) goes through jump().
 */
public abstract class BaseSplashActivity extends Activity {

    private static final String TAG = "C7SDK@BaseSplashActivity";

    protected SplashView splashView;

    /**
     * Set once the screen has moved on (or is stopped), so later callbacks do not jump again.
     */
    protected boolean hasPaused = false;

    /**
     * The handler is built on the main looper, so a jump() from the timeout runs on the UI thread.
     */
    protected Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                LogUtil.i(TAG, "splash ad timeout");
                jump();
                return true;
            }
            // Other message codes return false and fall through to the Handler's own
            // handleMessage.
            return false;
        }
    });

    protected AdParam adParam = new AdParam.Builder().build();

    protected SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {
            // Loading alone does not leave the screen; it stays until the ad is dismissed or the
            // timeout fires.
            LogUtil.i(TAG, "SplashAdLoadListener onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            LogUtil.e(TAG, "SplashAdLoadListener onAdFailedToLoad errorCode=" + errorCode);
            // jump() can be reached more than once, e.g. a failure and then the timeout; hasPaused
            // is what stops a second move.
            jump();
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "SplashAdLoadListener onAdDismissed");
            jump();
        }
    };

    protected SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            LogUtil.i(TAG, "SplashAdDisplayListener onAdShowed");
        }

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "SplashAdDisplayListener onAdClick");
        }
    };

    /**
     * Leaves the splash screen for the next one.
     */
    protected abstract void jump();
}
