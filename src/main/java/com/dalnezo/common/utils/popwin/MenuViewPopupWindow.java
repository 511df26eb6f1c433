/*
 * A single shared popup window that shows a vertical menu of icon-and-title items under the
 * floating button. Callers fetch it with getInstance, set the title colour with init and the
 * listener with setOnPopupClickListener, then build the items with setMenuView. Each item carries
 * an OnClickFloatListener that reports its index and dismisses the window.
 */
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
    /**
     * Shared by getInstance, MoveView and OnClickFloatListener, so all of them act on the same
     * window.
     */
    private static MenuViewPopupWindow instance;
    private String fontColor;
    /**
     * Creates the window with the given context only when instance is null: on the first call, or
     * after the constructor's dismiss listener has cleared it. Otherwise the earlier context is
     * kept.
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
    public void init(String color){
        fontColor=color;
    }
    public MenuViewPopupWindow(Context context) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the window dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                instance = null;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // With clipping off, the window may extend past the screen edges instead of being
            // shifted to fit.
            setClippingEnabled(false);
        }
    }
    /**
     * Builds the menu from three fixed entries, each paired with a drawable id looked up by name.
     * Listeners therefore receive indices 0, 1 and 2 in this order.
     */
    public MenuViewPopupWindow setMenuView(List<String> titles, List<Integer> icons) {
        List<String>  menuTitles = new ArrayList<>();
        List<Integer> menuIcons = new ArrayList<>();
        menuTitles.add("用户协议");
        menuIcons.add(FloatUtils.getId(context, "ym_user_agreement", "drawable"));
        menuTitles.add("隐私政策");
        menuIcons.add(FloatUtils.getId(context, "ym_privacy_info", "drawable"));
        menuTitles.add("注销账号");
        menuIcons.add(FloatUtils.getId(context, "ym_popup_feceback", "drawable"));
        initData(menuTitles, menuIcons,fontColor);
        return this;
    }
    /**
     * Empty or null titles leave the window content unchanged. icons must be at least as long as
     * titles.
     */
    private void initData(List<String> titles, List<Integer> icons,String fontColor) {
        if (titles==null || titles.size() == 0)
            return;
        LinearLayout menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
                ImageView iconView = new ImageView(context);
                iconView.setBackgroundResource(icons.get(i));
                linearLayout.addView(iconView);
                // The cast works only because addView has just given the icon default LinearLayout
                // params; before addView, getLayoutParams would return null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.width=FloatUtils.dip2px(context, 40);
                layoutParams.height=FloatUtils.dip2px(context, 40);
                layoutParams.topMargin=FloatUtils.dip2px(context, 5);
                layoutParams.bottomMargin=FloatUtils.dip2px(context, 5);
                iconView.setLayoutParams(layoutParams);

            TextView textView = new TextView(context);
            textView.setText(titles.get(i));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            // fontColor comes from init, so init must run before the menu is built, with a colour
            // Color.parseColor accepts; otherwise parsing throws.
            textView.setTextColor(Color.parseColor(fontColor));
            linearLayout.addView(textView);
            // Captures the listener held at build time, so setOnPopupClickListener must be called
            // before setMenuView for the items to report to it.
            linearLayout.setOnClickListener(new OnClickFloatListener(context,i,titles,onPopupClickListener));
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(FloatUtils.dip2px(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            menuLayout.addView(linearLayout, para);
        }
        menuLayout.setLayoutParams(new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
// 整个popupWindow

        setContentView(menuLayout);
    }

    public MenuViewPopupWindow setOnPopupClickListener(OnPopupClickListener onClick) {
        onPopupClickListener = onClick;
        return this;
    }

    public interface OnPopupClickListener {
        void onPopupClick(int index, String popupInfo);
    }

}
