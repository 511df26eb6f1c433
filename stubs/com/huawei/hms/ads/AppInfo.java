// Stand-in for Huawei HMS Ads' AppInfo (not served by any registry), written from its callers:
// the app that an app-download ad advertises.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class AppInfo {

    private final String appName;
    private final String developerName;
    private final String versionName;

    public AppInfo(String appName, String developerName, String versionName) {
        this.appName = appName;
        this.developerName = developerName;
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getVersionName() {
        return versionName;
    }

    /** The stand-in has no permission page to open; it logs the request. */
    public void showPermissionPage(Context context) {
        Log.i("HwAdsStandIn", "permission page of " + appName);
    }

    /** The stand-in has no privacy page to open; it logs the request. */
    public void showPrivacyPolicy(Context context) {
        Log.i("HwAdsStandIn", "privacy policy of " + appName);
    }
}
