// Stand-in for Huawei HMS Ads' RewardAd (not served by any registry), written from its callers:
// loads on the main looper; show() opens the video, rewards and closes it, and the ad is used up.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    /** Test-only: a non-zero value makes every load fail with this error code. */
    public static int testFailCode = 0;

    /** Test-only: a non-zero value makes every show of a loaded ad fail with this error code. */
    public static int testShowFailCode = 0;

    private static final int NOT_LOADED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        final int failCode = testFailCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode != 0) {
                    listener.onRewardAdFailedToLoad(failCode);
                    return;
                }
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        final int failCode = loaded ? testShowFailCode : NOT_LOADED;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode != 0) {
                    listener.onRewardAdFailedToShow(failCode);
                    return;
                }
                listener.onRewardAdOpened();
                listener.onRewarded(new Reward());
                listener.onRewardAdClosed();
            }
        });
    }
}
