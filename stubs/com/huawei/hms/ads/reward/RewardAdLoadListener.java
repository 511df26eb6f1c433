// Stand-in for Huawei HMS Ads' RewardAdLoadListener (not served by any registry), written from its callers.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {

    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
