// Stand-in for Huawei HMS Ads' HiAd (not served by any registry), written from its callers:
// keeps whether the ads library may use the user's information.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

    private static HiAd instance;

    private boolean userInfoEnabled = true;

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }
}
