// Stand-in for Huawei HMS Ads' AdFeedbackListener (not served by any registry), written from its callers.
package com.huawei.hms.ads;

public interface AdFeedbackListener {

    void onAdDisliked();

    void onAdFeedbackShowFailed();

    void onAdLiked();
}
