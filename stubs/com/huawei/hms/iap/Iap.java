// Stand-in for Huawei HMS IAP's Iap (not served by any registry): hands out the IAP client.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
