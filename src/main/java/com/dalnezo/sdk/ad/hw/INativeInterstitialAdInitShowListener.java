/*
 * Game-facing native interstitial callbacks: the internal listener's events plus onNoAd.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 原生插屏广告回调（供游戏侧使用）
 */
public interface INativeInterstitialAdInitShowListener {
    void onAdLoaded();

    void onNoAd();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
