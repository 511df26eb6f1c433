package com.dalnezo.common.utils.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MenuViewPopupWindow extends PopupWindow {
    private Context context;
    private OnPopupClickListener onPopupClickListener;
    private static MenuViewPopupWindow instance;
    private String fontColor;
    /**
     * Single shared window; the dismiss listener clears it, so the next call after a dismiss
     * builds a fresh one with the passed context.
     */
    public static MenuViewPopupWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (MenuViewPopupWindow.class) {
                if (instance == null)
                    instance = new MenuViewPopupWindow(context);
            }
        }
        return instance;
    }
    /**
     * Stores the text color used by later setMenuView calls; must be set before setMenuView or
     * parseColor gets null.
     */
    public void init(String color){
        fontColor=color;
    }
    public MenuViewPopupWindow(Context mcontext) {
        this.context = mcontext;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside dismiss the window, which also
        // resets the singleton.
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Replaced when MoveView sets its own dismiss listener, since PopupWindow keeps
                // only one.
                instance = null;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets the popup extend past screen edges when the button sits at a side.
            setClippingEnabled(false);
        }
    }
    /**
     * Both arguments are ignored; the menu always has the same three fixed entries and icons.
     */
    public MenuViewPopupWindow setMenuView(List<String> toplist, List<Integer> bottomlist) {
        List<String>  list = new ArrayList<>();
        List<Integer> list2 = new ArrayList<>();
        list.add("用户协议");
        list2.add(FloatUtils.getId(context, "ym_user_agreement", "drawable"));
        list.add("隐私政策");
        list2.add(FloatUtils.getId(context, "ym_privacy_info", "drawable"));
        list.add("注销账号");
        list2.add(FloatUtils.getId(context, "ym_popup_feceback", "drawable"));
        initData(list, list2,fontColor);
        return this;
    }
    /**
     * Empty or null top leaves the window content unchanged. bottom must be at least as long as
     * top.
     */
    private void initData(List<String> top, List<Integer> bottom,String fontColor) {
        if (top==null || top.size() == 0)
            return;
        LinearLayout relativeAll = new LinearLayout(context);
        relativeAll.setOrientation(LinearLayout.VERTICAL);
        relativeAll.setGravity(Gravity.CENTER);
        for (int i = 0; i < top.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(1);
                ImageView button = new ImageView(context);
                button.setBackgroundResource(bottom.get(i));
                linearLayout.addView(button);
                // Non-null only because the ImageView was just added to a LinearLayout, which
                // gives it LinearLayout.LayoutParams.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.width=FloatUtils.dip2px(context, 40);
                layoutParams.height=FloatUtils.dip2px(context, 40);
                layoutParams.topMargin=FloatUtils.dip2px(context, 5);
                layoutParams.bottomMargin=FloatUtils.dip2px(context, 5);
                button.setLayoutParams(layoutParams);

            TextView textView = new TextView(context);
            textView.setText(top.get(i));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(fontColor));
            linearLayout.addView(textView);
            // Captures the listener current now, so setOnPopupClickListener must run before
            // setMenuView to take effect for these items.
            linearLayout.setOnClickListener(new OnClickFloatListener(context,i,top,onPopupClickListener));
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(FloatUtils.dip2px(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeAll.addView(linearLayout, para);
        }
        relativeAll.setLayoutParams(new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
// 整个popupWindow

        setContentView(relativeAll);
    }

    public MenuViewPopupWindow setOnPopupClickListener(OnPopupClickListener onClick) {
        onPopupClickListener = onClick;
        return this;
    }

    public interface OnPopupClickListener {
        void OnPopupClick(int index, String popupInfo);
    }

}
