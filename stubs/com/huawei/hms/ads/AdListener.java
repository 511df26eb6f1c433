// Stand-in for Huawei HMS Ads' AdListener (not served by any registry), written from its callers:
// the callbacks an ad reports its load and show events through; each does nothing by default.
package com.huawei.hms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLeave() {
    }
}
