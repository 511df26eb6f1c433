// Stand-in for Huawei HMS Ads' SplashAdDisplayListener (not served by any registry), written from its
// callers: told when a splash ad is shown or clicked; does nothing by default.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {

    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
