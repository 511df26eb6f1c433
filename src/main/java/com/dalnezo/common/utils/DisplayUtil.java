/*
 * Static helpers for screen size, orientation, unit conversion, resource ids and placing a banner
 * container over an activity. Size queries go through getDisplayMetrics, which yields zeroed
 * metrics when no window service is reachable. createBannerView builds a RelativeLayout and
 * attaches it to the decor view's root on the UI thread. In landscape it sizes the container with
 * getUnifiedBannerLayoutParams, and otherwise at full width. The id lookups all resolve names in
 * the app's own package through getId.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class DisplayUtil {
    private static final String TAG = "C7SDK@DisplayUtil";

    /**
     * Flags of a small window over the activity (DrawableViewHolder's age icon): it takes no key
     * focus, and touches outside it go to the window below.
     */
    public static final int windowManagerFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    /**
     * Fills metrics from the default display. With a null context or no window service, the
     * returned object keeps its default zero fields, so getScreenWidth and getScreenHeight then
     * return 0.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                manager.getDefaultDisplay().getMetrics(dm);
            }
        }
        return dm;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * Judges by the orientation the activity requested, not the current configuration. A null or
     * non-Activity context gives false. Only the fixed, reverse and sensor landscape requests
     * count as landscape.
     */
    public static boolean activityIsLandscape(Context con){
        if(con == null || !(con instanceof Activity)){
            return false;
        }
        Activity ac = (Activity)con;
        int orientation = ac.getRequestedOrientation();
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE||orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE||orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
            return true;
        }
        return false;
    }
    /**
     * Reads the current configuration instead. A null context is treated as landscape, and any
     * value other than ORIENTATION_LANDSCAPE, including undefined, counts as portrait.
     */
    public static boolean isLandscape(Context con){
        if(con == null){
            return true;
        }
        int orientation = con.getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            Log.i(TAG,"landscape");
            return true;
        }else {
            Log.i(TAG,"portrait");
            return false;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. If it is missing, resolves to
     * zero, or the lookup throws, the result falls back to 24dp, e.g. 72 px at density 3.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(result <= 0){
            result = (int)(24 * context.getResources().getDisplayMetrics().density);
        }
        return result;
    }

    /**
     * The container is returned at once, but it is added to the root view only when the posted
     * runnable runs, so it may not yet have a parent when the caller receives it.
     */
    public static RelativeLayout createBannerView(final Activity activity, final int gravity){
        final RelativeLayout mExpressContainer = new RelativeLayout(activity);
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        LogUtil.i(TAG,"Banner getChildCount = " + rootView.getChildCount());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams parm ;
                // In landscape the banner takes half the screen width from
                // getUnifiedBannerLayoutParams; in portrait it spans the full width.
                if(isLandscape(activity)){
                    parm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parm = getUnifiedBannerLayoutParams(activity);
                }else{
                    parm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The caller's gravity, combined with horizontal centering, replaces whatever
                // gravity the chosen params carried.
                parm.gravity = gravity | Gravity.CENTER_HORIZONTAL;
                rootView.addView(mExpressContainer, parm);

                LogUtil.i(TAG,"Banner getChildCount = " + rootView.getChildCount());
            }
        });
        return mExpressContainer;
    }
    // 返回横幅广告的布局参数，底部居中
    public static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Context context) {
        // 设置banner宽为屏幕宽的一半，高为宽/6.4
        Point outSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(
                outSize);
        // Requires an Activity context, which is cast for its window manager. Integer division
        // applies: a display 1920 px wide gives width 960. The height, 960 / 6.4 = 150, is only
        // logged, because the params keep a WRAP_CONTENT height.
        int width = Math.round(outSize.x / 2);
        int height = Math.round(outSize.x / 2 / 6.4f);
        LogUtil.i(TAG, "Banner width="+width + ", height=" + height);
        FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        parm.gravity =  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return parm;
    }

    /**
     * Returns an unrounded float and uses the same zeroed-metrics fallback as getDisplayMetrics,
     * so a null context gives 0.
     */
    public static float dp2px(Context context, int dp){
        final float scale = DisplayUtil.getDisplayMetrics(context).density;
        return (dp * scale);
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel: 13dp at
     * density 2.75 is 35.75, plus 0.5 is 36.25, giving 36.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. A non-positive density is replaced by 1 so the
     * division stays defined.
     */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0.0f) {
            density = 1.0f;
        }
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Resolves a resource by name in the app's own package. getIdentifier returns 0 when no such
     * resource exists, and the typed wrappers below pass that 0 through.
     */
    public static int getId(Context context, String typeName, String idName) {
        return context.getResources().getIdentifier(idName, typeName, context.getPackageName());
    }

    public static int getDimenId(Context context, String idName) {
        return getId(context, "dimen", idName);
    }

    public static int getStyleId(Context context, String idName) {
        return getId(context, "style", idName);
    }

    public static int getFindId(Context context, String idName) {
        return getId(context, "id", idName);
    }

    public static int getStringId(Context context, String idName) {
        return getId(context, "string", idName);
    }

    public static int getDrawableId(Context context, String idName) {
        return getId(context, "drawable", idName);
    }

    public static int getLayoutId(Context context, String idName) {
        return getId(context, "layout", idName);
    }
}
