package com.dalnezo.sdk.ad.hw;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.channel.huawei.unionads.R;

import java.util.List;

/**
 * 原生Banner广告: loads one native ad and shows its icon and title in a banner-sized strip added
 * to the activity's content at the given gravity.
 */
public class NativeBannerAd {

    private static final String TAG = "C7SDK@NativeBannerAd";
    private Activity activity;
    private int orientation;
    private INativeBannerAdShowListener listener;

    private NativeAd nativeAd;
    private NativeView adContainer;

    public NativeBannerAd(Activity activity, int orientation, INativeBannerAdShowListener listener) {
        this.activity = activity;
        this.orientation = orientation;
        this.listener = listener;
    }

    /**
     * Loads the ad and shows it once every ad of the request has returned. A load that ends
     * without an ad reports onNoAd.
     */
    public void loadAd(String adId, final int gravity, final int heightPx) {
        try {
            LogUtil.i(TAG, "加载原生Banner->" + adId);
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, adId);
            builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    LogUtil.i(TAG, "原生Banner加载成功");
                    // A newer ad replaces the one held, and the old one is destroyed first so it
                    // is not left alive.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                }
            }).setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    LogUtil.e(TAG, "原生Banner加载失败 errorCode=" + errorCode);
                    listener.onAdFailed(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    // onAdLoaded can come without any ad having arrived; that case is reported as
                    // onNoAd, not as a failure.
                    if (nativeAd == null) {
                        listener.onNoAd();
                        return;
                    }
                    listener.onAdLoaded();
                    // listener.onAdLoaded comes before showAd, so onAdShowed always follows it.
                    showAd(gravity, heightPx);
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }
            });
            NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(2).build();
            NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
            nativeAdLoader.loadAd(new AdParam.Builder().build());
        } catch (Exception ex) {
            // A failure to build or start the load is only logged; the listener hears nothing.
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    private void showAd(int gravity, int heightPx) {
        // A banner from an earlier load is replaced, not stacked under the new one.
        View old = activity.findViewById(R.id.native_banner_layout);
        if (old != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }

        // The view is inflated without a parent, so the layout params given to addContentView
        // decide its size.
        adContainer = (NativeView) LayoutInflater.from(activity).inflate(R.layout.ym_native_banner, null);
        TextView title = adContainer.findViewById(R.id.native_banner_title);
        // A null title shows as empty text.
        title.setText(nativeAd.getTitle() != null ? nativeAd.getTitle() : "");
        adContainer.setTitleView(title);

        // The icon is used when present; otherwise the first image fills the same view.
        View iconView = adContainer.findViewById(R.id.native_banner_icon);
        Image icon = nativeAd.getIcon();
        if (icon == null) {
            List<Image> images = nativeAd.getImages();
            if (images != null && images.size() > 0) {
                icon = images.get(0);
            }
        }
        if (icon != null) {
            iconView.setBackground(icon.getDrawable());
        }
        adContainer.setImageView(iconView);
        adContainer.setNativeAd(nativeAd);

        adContainer.findViewById(R.id.native_banner_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "点击关闭按钮关闭广告");
                closeAd();
            }
        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Orientation 0 is landscape: there the strip keeps the 360:57 shape of the template
        // banner instead of spanning the whole width.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // This is integer math: heightPx 114 gives 720, and heightPx 100 gives 36000/57 = 631.
            width = heightPx * 360 / 57;
        }
        // gravity is OR-ed with CENTER_HORIZONTAL, so a narrower landscape strip sits centred.
        activity.addContentView(adContainer, new FrameLayout.LayoutParams(width, heightPx, gravity | Gravity.CENTER_HORIZONTAL));
        listener.onAdShowed();
    }

    /**
     * Removes the shown banner and destroys the ad. onAdClosed is sent only when a banner was
     * on screen.
     */
    public void closeAd() {
        // The ad is destroyed even when no banner is on screen.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (adContainer == null) {
            return;
        }
        if (adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        adContainer = null;
        listener.onAdClosed();
    }

    public void show() {
        // show and hide do nothing before a banner is shown or after closeAd.
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (adContainer != null) {
            // INVISIBLE keeps the strip's space in the layout, and show() brings it back
            // unchanged.
            adContainer.setVisibility(View.INVISIBLE);
        }
    }
}
