/*
 * Internal native interstitial callbacks; unlike the game-facing interface, they have no onNoAd.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 原生插屏广告回调（NativeInterstitialAd内部使用）
 */
public interface INativeInterstitialAdInitListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
