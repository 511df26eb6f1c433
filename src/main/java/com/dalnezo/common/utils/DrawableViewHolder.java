/*
 * Shows an age-rating icon as a small window over an activity through its WindowManager. The
 * constructors all chain to the six-argument one, which works out the window position and treats
 * -100 for either coordinate as a request for the default spot. buildIcon must run before
 * postShowView, since it creates the ImageView and sizes the window params. postHideView removes
 * the view that postShowView added, and both post their work to the UI thread. Clicks on the icon
 * are forwarded to the listener set through setOnClick.
 */
package com.dalnezo.common.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnezo.common.R;

public class DrawableViewHolder implements View.OnTouchListener {
    String icon_file_name = "feed_back.png";
    int icon_width = 40;
    int icon_height = 40;
    public boolean canDraw = true;
    int default_x = -100;
    int default_y = -100;
    Activity mActivity;
    WindowManager wm;
    WindowManager.LayoutParams wmLp;
    ImageView ivIcon;

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    View.OnClickListener onClick;

    public DrawableViewHolder(Activity activity) {
        this(activity, new Point(-100, -100));
    }

    public DrawableViewHolder(Activity activity, Point point) {
        this(activity, "feed_back.png", 40, point);
    }

    public DrawableViewHolder(Activity activity, String fileName, int size, Point point) {
        this(activity, fileName, size, size, point);
    }

    public DrawableViewHolder(Activity activity, String fileName, int width, int height, Point point) {
        this(activity, fileName, width, height, point, true);
    }

    /**
     * Width and height are in dp. The default y is the icon height converted to pixels. The
     * default x is the screen width minus the icon width in pixels, e.g. 1080 - 120 (40dp at
     * density 3) = 960, so with the left-top gravity set in buildIcon the icon ends at the right
     * edge.
     */
    public DrawableViewHolder(Activity activity, String fileName, int width, int height, Point point, boolean drawable) {
        canDraw = drawable;
        icon_width = width;
        icon_height = height;
        icon_file_name = fileName;
        default_x = point.x;
        default_y = point.y;
        mActivity = activity;
        wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wmLp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, DisplayUtil.windowManagerFlags);
        // -100 表示使用默认位置
        if (default_y == -100) {
            wmLp.y = DisplayUtil.dip2px(mActivity, height);
        } else {
            wmLp.y = default_y;
        }
        if (default_x == -100) {
            wmLp.x = DisplayUtil.getScreenWidth(mActivity) - DisplayUtil.dip2px(mActivity, width);
        } else {
            wmLp.x = default_x;
        }
    }

    boolean onclick;

    /**
     * Ages 8 and 12 pick their own drawables; every other value, including 0 and negatives, gets
     * the 16 drawable. Loading errors are only printed, leaving the view without an image.
     */
    public void buildIcon(final int age) {
        ivIcon = new ImageView(mActivity);
        try {
            if (age == 8) {
                ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ym_age_m8));
            }else if(age==12){
                ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ym_age_m12));
            }else {
                ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ym_age_m16));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wmLp.gravity = Gravity.LEFT | Gravity.TOP;
        wmLp.width = DisplayUtil.dip2px(mActivity, icon_width);
        wmLp.height = DisplayUtil.dip2px(mActivity, icon_height);  //设置图标的大小
        wmLp.format = PixelFormat.TRANSLUCENT;
        ivIcon.setBackgroundColor(Color.TRANSPARENT);
        ivIcon.setLayoutParams(wmLp);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClick must have been called before the icon is tapped, since the listener
                // is used without a null check.
                onClick.onClick(v);
            }
        });
    }

    /**
     * Pulses the alpha between 0.3 and 1.0, taking 1.5 s each way and reversing without end.
     */
    private static void setAnimation(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
        anim.setDuration(1500);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
    }

    //悬浮条
    public void postShowView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs buildIcon to have run first, since ivIcon and the size in wmLp are set
                // there.
                wm.addView(ivIcon, wmLp);
            }
        });
    }

    public void postHideView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the view synchronously inside the posted runnable, so it must currently
                // be attached to this window manager.
                wm.removeViewImmediate(ivIcon);
            }
        });
    }

    private int mLastX;
    private int mLastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches passed to this listener are not consumed.
        return false;
    }

    /**
     * Moves the view by half of each delta: dx 10 and dy -6 shift it 5 px right and 3 px up.
     */
    private void updateLayout(View v, int dx, int dy) {
        dx /= 2;
        dy /= 2;
        int l = v.getLeft();
        int r = v.getRight() + dx;
        int t = v.getTop() + dy;
        int b = v.getBottom() + dy;

        v.layout(l + dx, t, r, b);                                 // 更新舞台视图位置
    }


}
