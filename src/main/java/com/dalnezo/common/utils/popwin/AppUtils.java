/*
 * Resolves resource ids at run time from a resource name and type in the calling app's own
 * package. Each wrapper fixes the type string, such as drawable or layout, and passes the name
 * through.
 */
package com.dalnezo.common.utils.popwin;

import android.content.Context;

public class AppUtils {
    /**
     * Uses Resources.getIdentifier, which returns 0 when no resource of that name and type exists.
     * A misspelled name therefore comes back as 0 here rather than throwing.
     */
    public static int getId(Context context,  String defType,String idName) {
        return context.getResources().getIdentifier(idName, defType, context.getPackageName());
    }
    public static int getDrawableId(Context context,String drawable) {
        return getId(context,"drawable", drawable);
    }
    public static int getDimenId(Context context, String idName) {
        return getId(context, "dimen",idName);
    }
    public static int getStyleId(Context context, String style) {
        return getId(context, "style",style);
    }
    public static int getFindId(Context context, String findName) {
        return getId(context, "id",findName);
    }
    public static int getStringId(Context context, String findName) {
        return getId(context, "string",findName);
    }
    public static int getLayoutId(Context context, String layoutName) {
        return getId(context, "layout",layoutName);
    }
}
