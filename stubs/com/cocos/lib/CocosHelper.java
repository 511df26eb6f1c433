// Stand-in for the Cocos engine's CocosHelper (not served by any registry): without the engine's
// game thread, work for it runs on the main looper.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
