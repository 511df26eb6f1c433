// Stand-in for Huawei HMS Ads' SplashView (not served by any registry), written from its callers:
// shows the slogan while a splash ad loads on the main looper, reports onAdLoaded (or
// onAdFailedToLoad) and onAdShowed, then after SHOW_MILLIS of showing (paused while the view is
// paused) reports onAdDismissed.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

/**
 * Fakes the splash flow on the main looper: a load posts the loaded and showed callbacks, then a
 * dismiss after SHOW_MILLIS; pauseView cancels that dismiss and resumeView restarts the full
 * delay.
 */
public class SplashView extends FrameLayout {

    /** Test-only: a non-zero value makes every load fail with this error code. */
    public static int testFailCode = 0;

    static final long SHOW_MILLIS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;
    private SplashAdLoadListener loadListener;
    private View logo;
    private int logoResId;
    private int mediaNameResId;
    private int audioFocusType;
    private int sloganResId;
    private boolean showing;

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            showing = false;
            loadListener.onAdDismissed();
        }
    };

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public void setMediaNameResId(int mediaNameResId) {
        this.mediaNameResId = mediaNameResId;
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void setSloganResId(int sloganResId) {
        this.sloganResId = sloganResId;
    }

    /**
     * Ignores adId, orientation and adParam and fetches nothing, unlike the real SDK, which
     * requests an ad for adId; testFailCode alone decides failure.
     */
    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        loadListener = listener;
        if (sloganResId != 0) {
            setBackgroundResource(sloganResId);
        }
        final int failCode = testFailCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode != 0) {
                    listener.onAdFailedToLoad(failCode);
                    return;
                }
                listener.onAdLoaded();
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
                showing = true;
                handler.postDelayed(dismiss, SHOW_MILLIS);
            }
        });
    }

    public void pauseView() {
        handler.removeCallbacks(dismiss);
    }

    public void resumeView() {
        if (showing) {
            handler.removeCallbacks(dismiss);
            handler.postDelayed(dismiss, SHOW_MILLIS);
        }
    }

    public void destroyView() {
        showing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public static class SplashAdLoadListener {

        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
