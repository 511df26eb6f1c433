package com.dalnezo.common.utils.popwin;

import android.content.Context;
import android.view.View;

import java.util.List;

public class OnClickFloatListener implements View.OnClickListener {
    private int index;
    private MenuViewPopupWindow.OnPopupClickListener onPopupClickListener;
    private Context context;
    private List<String> list;
    public OnClickFloatListener(Context context, int index, List<String> list, MenuViewPopupWindow.OnPopupClickListener onPopupClickListener) {
        this.context = context;
        this.index = index;
        this.list=list;
        this.onPopupClickListener = onPopupClickListener;
    }

    @Override
    public void onClick(View v) {
        // Guards the null entry, but index must still be within list or get throws.
        if (onPopupClickListener != null&&list.get(index)!=null) {
            onPopupClickListener.OnPopupClick(index, list.get(index));
        }
        // Always closes the menu, even when no listener is set.
        MenuViewPopupWindow.getInstance(context).dismiss();
    }
}
