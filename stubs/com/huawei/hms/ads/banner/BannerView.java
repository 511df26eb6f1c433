// Stand-in for Huawei HMS Ads' BannerView (not served by any registry), written from its callers:
// a banner view that loads on the main looper, takes its ad size and reports onAdLoaded (or onAdFailed).
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    /** Test-only: a non-zero value makes every load fail with this error code. */
    public static int testFailCode = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private BannerAdSize adSize = BannerAdSize.BANNER_SIZE_360_57;
    private long refreshSeconds;
    private AdListener listener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The interval is only stored: this stub never reloads, unlike the real view, which refreshes
     * the banner at it.
     */
    public void setBannerRefresh(long refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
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
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.getWidth() * density));
                setMinimumHeight((int) (adSize.getHeight() * density));
                listener.onAdLoaded();
            }
        });
    }
}
