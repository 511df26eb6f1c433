/*
 * Adds a draggable floating button over an Activity's content 8 seconds after addFloat is called.
 * It wires taps on that button's popup menu back to the caller's PopupClickListener. The chosen
 * title colour lives in static state that MoveView hands to the shared menu window, so the most
 * recent addFloat call sets it for every button.
 */
package com.dalnezo.common.utils.popwin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.dalnezo.common.utils.LogUtil;

public class FloatUtils {
	/**
	 * Created when the class loads, so it posts to the looper of the thread that first uses
	 * FloatUtils.
	 */
	static Handler handler = new Handler();// 启动计时
	static AboutDialog	dialog;
    public interface FontColor {
        String WHITE = "white";
        String BLACK = "black";
    }
	/**
	 * Holds a colour string for Color.parseColor, not a FontColor name; addFloat converts the name
	 * before storing it.
	 */
	private static String showFontColor = FontColor.WHITE;
	/**
	 * Rounds to the nearest pixel. For example, at density 3.0, 45 dp gives 45 * 3 + 0.5 = 135.5,
	 * which becomes 135.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
	public static void addFloat(final Activity activity,final float margintop, final PopupClickListener popupClickListener) {
		addFloat(activity,margintop,FontColor.WHITE, popupClickListener);
	}
	public static void addFloat(final Activity activity,final PopupClickListener popupClickListener) {
		addFloat(activity,100,FontColor.WHITE, popupClickListener);
	}
	public static void addFloat(final Activity activity,final float margintop,String fontColor, final PopupClickListener popupClickListener) {
		// fontColor must not be null. A name other than white or black is stored unchanged, so it
		// must already be a colour string that Color.parseColor accepts, such as #ff0000.
		if(fontColor.equals(FontColor.WHITE)){
			showFontColor="#ffffff";
		}
		else if(fontColor.equals(FontColor.BLACK))
			showFontColor="#000000";
		else
			showFontColor=fontColor;
		// The float button appears 8 seconds after the call, unless the activity is finishing or
		// destroyed by then.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (activity.isFinishing() || activity.isDestroyed()) {
					return;
				}
				// A full-size overlay sits on top of the existing content so the button can be
				// positioned anywhere inside it.
				final LinearLayout overlay = new LinearLayout(activity);
				overlay.setBackgroundResource(AppUtils.getId(activity, "color","slide_color"));
				activity.addContentView(overlay, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				final MoveView view = new MoveView(activity,showFontColor);
				view.setBackgroundResource(AppUtils.getId(activity, "drawable","ym_float_icon"));
				view.setClickable(true);
				// Forwards only the menu index (0 to 2). popupClickListener must be non-null by
				// the time a menu item is tapped.
				view.setOnPopupClickListener(new MenuViewPopupWindow.OnPopupClickListener() {
					@Override
					public void onPopupClick(int index, String popupInfo) {
						LogUtil.i("","addFloat r2="+index);
						popupClickListener.click(index);
					}
				});
				overlay.addView(view);
				// The button is 45 dp square and pushed down by margintop dp, which defaults to
				// 100 through the two-argument overload.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(activity, 45), dip2px(activity, 45));
				lp.topMargin=dip2px(activity, margintop);
				view.setLayoutParams(lp);
			}
		}, 8000);
	}

}
