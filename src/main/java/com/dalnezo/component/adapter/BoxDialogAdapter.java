/*
 * RecyclerView adapter for the box list that inflates one of two item layouts and finds each
 * item's icon and button view. It reports Integer.MAX_VALUE items so the caller's scroll target
 * never runs past the end. It also holds a click callback set through setOnItemclick.
 */
package com.dalnezo.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnezo.common.utils.DisplayUtil;

/**
 * 互推盒子适配器
 */

public class BoxDialogAdapter extends RecyclerView.Adapter<BoxDialogAdapter.BoxViewHolder> {

    private Context context;
    private String viewStyle;
    private OnItemclick onItemclick;


    /**
     * viewstyle must not be null, since onCreateViewHolder calls equals on it; AppBoxImpl passes
     * "exit".
     */
    public BoxDialogAdapter(Context context,String viewstyle) {
        this.context = context;
        viewStyle = viewstyle;
    }

    @Override
    public BoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Only the exact string "banner" picks the banner item layout. Any other value, such as
        // "exit", inflates the other layout. Both layouts are looked up by resource name through
        // DisplayUtil.
        if (viewStyle.equals("banner")){
            view = LayoutInflater.from(context).inflate(DisplayUtil.getLayoutId(context,"adapter_bannercross"), parent, false);
        }else {
            view = LayoutInflater.from(context).inflate(DisplayUtil.getLayoutId(context,"adapter_viewscross"), parent, false);
        }
        return new BoxViewHolder(view);
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick {
        void onClick();
    }

    @Override
    public void onBindViewHolder(BoxViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A count this large lets a smooth scroll aimed at the far end keep moving for as long as
        // the list is on screen.
        return Integer.MAX_VALUE;
    }

    public class BoxViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        /**
         * An inner, non-static class, so it resolves view ids by name through the enclosing
         * adapter's context.
         */
        public BoxViewHolder(View view) {
            super(view);
            imageView = view.findViewById(DisplayUtil.getFindId(context, "com_box_adapter_icon"));
            textView = view.findViewById(DisplayUtil.getFindId(context, "com_box_adapter_down_btn"));
        }
    }
}
