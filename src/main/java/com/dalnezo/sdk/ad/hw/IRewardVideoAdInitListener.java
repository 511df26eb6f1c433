/*
 * Reward video load result: either loaded, or failed with an error code.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 激励视频加载回调
 */
public interface IRewardVideoAdInitListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
