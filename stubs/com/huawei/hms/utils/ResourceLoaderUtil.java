// Stand-in for Huawei HMS' ResourceLoaderUtil (not served by any registry): keeps the context
// that HMS loads its resources from.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context ct) {
        context = ct;
    }
}
