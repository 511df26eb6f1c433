// Stand-in for Huawei HMS Ads' InterstitialAd (not served by any registry), written from its callers:
// loads on the main looper and reports onAdLoaded (or onAdFailed); show() reports onAdOpened then
// onAdClosed, and the ad is used up.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** Test-only: a non-zero value makes every load fail with this error code. */
    public static int testFailCode = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener = new AdListener();
    private VideoConfiguration videoConfiguration;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    public void loadAd(AdParam adParam) {
        final int failCode = testFailCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode != 0) {
                    listener.onAdFailed(failCode);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
