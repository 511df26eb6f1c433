/*
 * An ImageView that, while the click-range flag is on, reports each touch-down to a listener
 * before the normal touch handling runs. The flag and the listener are set separately through
 * their setters.
 */
package com.dalnezo.components.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalnezo.common.utils.LogUtil;

public class ClickImageView extends ImageView {

    private boolean clickRange;

    private OnRangeClickListener rangeClickListener;

    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                LogUtil.i("C7SDK@ClickImageView", "isClick=" + clickRange);
                // No null check: the listener must be set before the flag is turned on, or a
                // touch-down throws.
                if (clickRange) {
                    rangeClickListener.onRangeClick(this);
                }
                break;
        }

        // The event still reaches ImageView, so ordinary click handling runs as well.
        return super.onTouchEvent(event);
    }

    public void setClickRange(boolean clickRange) {
        this.clickRange = clickRange;
    }

    public void setOnRangeClickListener(OnRangeClickListener rangeClickListener) {
        this.rangeClickListener = rangeClickListener;
    }

    public interface OnRangeClickListener {
        public void onRangeClick(View view);
    }
}
