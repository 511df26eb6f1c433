/*
 * Template banner callbacks: load success, failure with an error code, then opened, clicked, leave
 * and closed.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 模版Banner广告回调
 */
public interface IBannerAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdLeave();

    void onAdClosed();
}
