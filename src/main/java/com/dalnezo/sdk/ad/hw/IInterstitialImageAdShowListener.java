/*
 * Image interstitial callbacks; onNoAd is separate from onAdFailed, which carries an error code.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 插屏图片广告回调
 */
public interface IInterstitialImageAdShowListener {
    void onAdLoaded();

    void onNoAd();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
