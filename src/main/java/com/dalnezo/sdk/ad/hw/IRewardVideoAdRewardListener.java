/*
 * A single callback that tells, on close, whether this viewing earned the reward.
 */
package com.dalnezo.sdk.ad.hw;

/**
 * 激励视频结果回调：关闭时告知本次是否获得奖励
 */
public interface IRewardVideoAdRewardListener {
    void onReward(boolean isReward);
}
