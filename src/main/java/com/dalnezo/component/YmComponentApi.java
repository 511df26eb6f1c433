/*
 * Static entry points that forward to two shared component instances: one overlays a promotion box
 * on the activity, the other opens a store-comment dialog. Both instances are created once when
 * the class loads, so any state they keep carries over between calls.
 */
package com.dalnezo.component;

import android.app.Activity;

import com.dalnezo.component.impl.AppBoxImpl;
import com.dalnezo.component.impl.AppMarketImpl;

public class YmComponentApi {
    private static final String TAG = "C7SDK@Component";

    private static IComponent appBoxComponent = new AppBoxImpl();

    private static IComponent appMarketComponent = new AppMarketImpl();

    /**
     * 显示互推盒子
     * @param activity 当前Android原生Activity
     * @param listener 互推点击回调
     */
    public static void showBox(Activity activity, ComDialogListener listener) {
        appBoxComponent.show(activity, listener);
    }

    /**
     * 显示应用市场的评论弹窗
     * @param activity  当前Android原生Activity
     * @param listener  应用市场弹窗回调
     */
    public static void showCommentGuideDialog(Activity activity, ComDialogListener listener) {
        appMarketComponent.show(activity, listener);
    }
}
