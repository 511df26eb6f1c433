/*
 * Click handler for one menu item: it reports the item's index and title to the listener captured
 * when the menu was built, then dismisses the shared window.
 */
package com.dalnezo.common.utils.popwin;

import android.content.Context;
import android.view.View;

import java.util.List;

public class OnClickFloatListener implements View.OnClickListener {
    private int index;
    private MenuViewPopupWindow.OnPopupClickListener onPopupClickListener;
    private Context context;
    private List<String> titles;
    public OnClickFloatListener(Context context, int index, List<String> titles, MenuViewPopupWindow.OnPopupClickListener onPopupClickListener) {
        this.context = context;
        this.index = index;
        this.titles=titles;
        this.onPopupClickListener = onPopupClickListener;
    }

    @Override
    public void onClick(View v) {
        // Guards the null entry, but index must still be within titles or get throws.
        if (onPopupClickListener != null&&titles.get(index)!=null) {
            onPopupClickListener.onPopupClick(index, titles.get(index));
        }
        MenuViewPopupWindow.getInstance(context).dismiss();
    }
}
