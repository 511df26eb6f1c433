/*
 * Reward video display callbacks: no ad, opened, failed to show with a code, rewarded, and closed.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 激励视频展示回调
 */
public interface IRewardVideoAdShowListener {
    void onNoAd();

    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewarded();

    void onRewardAdClosed();
}
