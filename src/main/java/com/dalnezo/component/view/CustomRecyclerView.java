/*
 * A RecyclerView that, after a finger lift, waits 500 ms and then smooth-scrolls toward the
 * largest int position. Finger lifts closer than 800 ms to the last accepted one are ignored. The
 * timestamp is static, so all instances share that gate, and the view never intercepts touches
 * meant for its children.
 */
package com.dalnezo.component.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    /**
     * Static and only updated on an accepted tap, so the 800 ms window is measured from the last
     * accepted lift in any instance.
     */
    private static long lastClickTime; // 上次点击的时间
    private static final long TIME = 800; // 时间间隔
    Handler handler = new Handler();
    /**
     * Posted by onTouchEvent on the main-thread handler; it asks the layout manager to scroll
     * toward Integer.MAX_VALUE.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            smoothScrollToPosition(Integer.MAX_VALUE);
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }


    public CustomRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
    }


    public CustomRecyclerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }


    /**
     * 双击屏蔽
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: accepted at t=0, a lift at t=500 returns true and leaves the stamp at 0, and a
        // lift at t=900 is accepted.
        if ((time - lastClickTime) < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!isFastClick()) {
                if (handler != null) {
                    // Removing first keeps at most one pending scroll, restarting the 500 ms
                    // delay.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                }
            }
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
