// Stand-in for Huawei HMS Ads' NativeAdLoader (not served by any registry), written from its callers:
// loads on the main looper and hands one native ad to the loaded listener, then reports onAdLoaded
// (or onAdFailed). The ad is an app-download ad (creative type 106, unless a test sets another) with
// a plain grey picture.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;

public class NativeAdLoader {

    /** Test-only: a non-zero value makes every load fail with this error code. */
    public static int testFailCode = 0;

    /** Test-only: the creative type of the ads loaded (the ad network picks it): 106 app download, 99 template. */
    public static int testCreativeType = 106;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdParam adParam) {
        final int failCode = testFailCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode != 0) {
                    adListener.onAdFailed(failCode);
                    return;
                }
                AppInfo app = new AppInfo("Stand-in app", "Stand-in developer", "1.0");
                Image image = new Image(new ColorDrawable(Color.LTGRAY));
                loadedListener.onNativeAdLoaded(new NativeAd("Ad " + adId, "Stand-in", testCreativeType, app, image, adListener));
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {

        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();
        private NativeAdConfiguration configuration;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
