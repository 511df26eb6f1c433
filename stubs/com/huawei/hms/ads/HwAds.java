// Stand-in for Huawei HMS Ads' HwAds (not served by any registry), written from its callers:
// the library's one-time start; the stand-in needs no set-up and logs it.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {

    public static void init(Context context) {
        Log.i("HwAdsStandIn", "HwAds.init " + context.getPackageName());
    }
}
