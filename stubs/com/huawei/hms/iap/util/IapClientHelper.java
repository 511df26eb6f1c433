// Stand-in for Huawei HMS IAP's IapClientHelper (not served by any registry): reads the return
// code a resolution screen hands back.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        if (data == null) {
            return -1;
        }
        return data.getIntExtra("returnCode", -1);
    }
}
