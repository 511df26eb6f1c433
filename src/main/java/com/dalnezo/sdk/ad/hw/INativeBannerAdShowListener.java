/*
 * Callbacks from NativeBannerAd: onNoAd when a load ends without an ad, and onAdShowed once the
 * strip is added.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 原生Banner广告回调
 */
public interface INativeBannerAdShowListener {
    void onAdLoaded();

    void onNoAd();

    void onAdFailed(int errorCode);

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();
}
