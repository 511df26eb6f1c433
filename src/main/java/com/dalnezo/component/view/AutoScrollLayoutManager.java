/*
 * A grid layout manager whose programmatic smooth scrolls move at a fixed, density-scaled pace.
 * Each smoothScrollToPosition call builds a fresh LinearSmoothScroller that takes its direction
 * from the grid's own scroll vector and its speed from the overridden calculateSpeedPerPixel, then
 * hands it to startSmoothScroll.
 */
package com.dalnezo.component.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLayoutManager extends GridLayoutManager {

    public AutoScrollLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call, so each target position is scrolled on its own and nothing is
        // kept between calls.
        final LinearSmoothScroller mLinearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //DURATION
            private static final float MILLISECONDS_PER_INCH = 30;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //在此方法中修改速度
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, divided by density rather than dpi: at density 2 this
                // gives 30 / 2 = 15 ms per pixel, so a 100 px move takes about 1500 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
        mLinearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mLinearSmoothScroller);
    }
}
