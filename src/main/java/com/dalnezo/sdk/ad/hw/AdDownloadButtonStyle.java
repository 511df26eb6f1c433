package com.dalnezo.sdk.ad.hw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.huawei.hms.ads.AppDownloadButtonStyle;

/**
 * Download button style for the native interstitial. The visible label is the action button's
 * (NativeInterstitialAd rewrites it on each status change), so the download button itself draws
 * neither text nor background in any state.
 */
public class AdDownloadButtonStyle extends AppDownloadButtonStyle {

    public AdDownloadButtonStyle(Context context) {
        super(context);
        // All three states are set here; any state not set keeps the style the base class gives
        // it, which would draw over the action button's label.
        normalStyle.setTextColor(Color.TRANSPARENT);
        normalStyle.setBackground(new ColorDrawable(Color.TRANSPARENT));
        processingStyle.setTextColor(Color.TRANSPARENT);
        processingStyle.setBackground(new ColorDrawable(Color.TRANSPARENT));
        installingStyle.setTextColor(Color.TRANSPARENT);
        installingStyle.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }
}
