package com.dalnezo.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

public final class RightAgeUtil {
    private static DrawableViewHolder drawableHolder;
    private static Handler showHandler;
    private static Runnable pendingShow;

    /**
     * 展示适龄提示图标
     *
     * @param intro 适龄说明 不包括适龄选项
     * @param age   适龄提示
     * @param x     位置 x
     * @param y     位置 y
     */
    public static void show(final Activity activity, final String intro, int age, int x, int y) {
        // The holder is built on the first call and again for a new activity. Later calls with
        // the same activity reuse it, so their intro, age and position are ignored and only the
        // delayed show below runs again.
        if (drawableHolder == null || drawableHolder.mActivity != activity) {
            // Computed once and captured by the click listener, so the dialog text always matches
            // the age on the icon.
            final int rightAge = getRightAge(age);
            DrawableViewHolder holder = new DrawableViewHolder(activity, new Point(x, y));
            holder.buildIcon(rightAge);
            drawableHolder = holder;
            holder.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(activity)
                            .setTitle("适龄提示说明")
                            .setMessage("1.本游戏适用于年满" + rightAge + "周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。\n" +
                                    "2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理：" +
                                    "未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，" +
                                    "其他时间不以任何形式向未成年人提供游戏服务。\n" + intro)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            });
        }
        // new Handler() binds to the calling thread's Looper, so show must be called from a thread
        // that has one, normally the UI thread.
        pendingShow = new Runnable() {
            @Override
            public void run() {
                // This runs 2000 ms later unless hide was called in between, which cancels it.
                pendingShow = null;
                drawableHolder.postShowView();
            }
        };
        showHandler = new Handler();
        showHandler.postDelayed(pendingShow, 2000);
    }

    /**
     * 展示适龄提示图标
     *
     * @param age 适龄提示
     * @param x   位置 x
     * @param y   位置 y
     */
    public static void show(Activity activity, int age, int x, int y) {
        show(activity, "3.本游戏益智闯关为题材，让玩家能够在游戏中放松解压、锻炼逻辑思维能力。", age, x, y);
    }

    /**
     * Does nothing before the first show; the holder is kept for later shows. A show still
     * pending is cancelled instead, as its icon is not on screen yet.
     */
    public static void hide() {
        if (pendingShow != null) {
            showHandler.removeCallbacks(pendingShow);
            pendingShow = null;
        } else if (drawableHolder != null) {
            drawableHolder.postHideView();
        }
    }

    // below 8 -> 12, 8..11 -> 8, 12..15 -> 12, 16 and above -> 16
    public static int getRightAge(int age) {
        int lowerAge = 8;
        int rightAge = 12;
        if (age < 8) {
            lowerAge = 12;
        }
        if (age < 12) {
            rightAge = lowerAge;
        }
        if (age >= 16) {
            return 16;
        }
        return rightAge;
    }
}
