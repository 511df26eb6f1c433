// Stand-in for Huawei HMS' HuaweiMobileServicesUtil (not served by any registry): keeps the
// application that HMS works in.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
