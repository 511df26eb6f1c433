/*
 * Shows the promotion box by inflating a full-screen layout and adding it on top of the activity's
 * content, then wires its buttons and starts the list scrolling. The box view, adapter and list
 * are fields, so closeBox removes whichever box show attached last. The adapter is built on the
 * first call and reused on later ones. The exit button closes the box and calls the listener's
 * onClose, while the keep button and the adapter's item callback only close it.
 */
package com.dalnezo.component.impl;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.component.ComDialogListener;
import com.dalnezo.component.IComponent;
import com.dalnezo.component.adapter.BoxDialogAdapter;
import com.dalnezo.component.view.AutoScrollLayoutManager;
import com.dalnezo.component.view.CustomRecyclerView;

public class AppBoxImpl implements IComponent {

    private static final String TAG = "C7SDK@AppBoxImpl";

    //盒子View
    private View boxView;
    //盒子的适配器
    private BoxDialogAdapter adapter;
    //展示的View
    private CustomRecyclerView customRecyclerView;

    private Handler handler = new Handler();

    @Override
    public void show(Activity activity, ComDialogListener listener) {
        show(activity, "", listener);
    }

    @Override
    public void show(Activity activity, String content, ComDialogListener listener) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        boxView = activity.getLayoutInflater().inflate(DisplayUtil.getLayoutId(activity, "com_box_dialog_layout"), null);
        // addContentView stacks the box over the existing content instead of replacing it, and
        // MATCH_PARENT on both sides makes it cover the content area.
        activity.addContentView(boxView, layoutParams);
        LinearLayout linearLayout = boxView.findViewById(DisplayUtil.getFindId(activity, "com_box_layout"));
        customRecyclerView = boxView.findViewById(DisplayUtil.getFindId(activity, "com_box_cr_view"));
        //取消按钮
        ImageView cancel = boxView.findViewById(DisplayUtil.getFindId(activity, "com_box_exit_btn"));
        //保留按钮
        ImageView sure = boxView.findViewById(DisplayUtil.getFindId(activity, "com_box_keep_btn"));

        customRecyclerView.setLayoutManager(new AutoScrollLayoutManager(activity, 3));
        // Created once per instance, so repeat calls attach the same adapter to each newly
        // inflated list.
        if (adapter == null) {
            adapter = new BoxDialogAdapter(activity, "exit");
        }
        customRecyclerView.setAdapter(adapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBox();
                if (listener != null){
                    listener.onClose();
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBox();
            }
        });

        // An empty listener still makes the layout clickable, so taps on it are consumed here and
        // do nothing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Handler() was bound to the looper of the thread that created this object, so this runs
        // on that thread 200 ms later. It targets a position at the end of the adapter's
        // Integer.MAX_VALUE count.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //传Integer.MAX_VALUE即可无限滚动
                customRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        },200);

        // adapter was assigned just above, so this check always passes here. The new callback
        // replaces any callback set by an earlier show.
        if (adapter != null) {
            adapter.setOnItemclick(new BoxDialogAdapter.OnItemclick() {
                @Override
                public void onClick() {
                    closeBox();
                }
            });
        }
    }

    /**
     * Setting boxView to null after removal makes later calls do nothing until show runs again. If
     * the view has no parent, the null parent throws, and the exception is caught and printed.
     */
    public void closeBox() {
        if (boxView != null) {
            try {
                ViewGroup parent = (ViewGroup) boxView.getParent();
                parent.removeView(boxView);
                boxView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
