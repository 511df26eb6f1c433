package com.dalnezo.common.utils;

import android.util.Log;

/**
 * Log wrapper. Info lines are written only when IS_DEBUG is on (AdApiImpl.initApplication sets it from
 * ENABLE_LOG); errors are always written. A null message is logged as "null".
 */
public class LogUtil {

    /**
     * This is a plain static field; whatever sets it last decides for every tag.
     */
    public static boolean IS_DEBUG = false;

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
