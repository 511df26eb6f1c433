/*
 * A floating button that stays inside its parent while dragged and snaps to the nearer side edge
 * on release. When idle it fades and slides partly out of view, and a tap at an edge opens the
 * shared MenuViewPopupWindow below it. onTouchEvent drives the moves, snaps and menu. Two
 * Runnables on the view's Handler set the idle state: one fires 5 seconds after construction, the
 * other 3 seconds after each snap or menu dismissal.
 */
package com.dalnezo.common.utils.popwin;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

public class MoveView extends FrameLayout {

    /**
     * True while the menu is showing, so repeated taps do not reopen it; the dismiss listener
     * clears it.
     */
    private boolean isPopup;
    /**
     * Cleared on ACTION_DOWN and set by any move with a nonzero offset; isNotDrag reads it at
     * release.
     */
    private boolean isDrag;
    // 上一次位置
    private int lastX, lastY;

    // 父布局
    private ViewGroup parent;
    /**
     * Captured on each ACTION_DOWN. Both sizes stay 0 until then, which makes ACTION_MOVE ignore
     * moves.
     */
    private int parentHeight;
    private int parentWidth;

    Handler handler = new Handler();// 启动计时
    private boolean isIdle = false;
    private Context context;
    List<Integer> menuIcons;
    List<String> menuTitles;
    private String fontColor;
    /**
     * False from ACTION_DOWN until ACTION_UP, so idleRunnable does nothing while a touch is in
     * progress.
     */
    public boolean touchReleased;
    public boolean onRightSide;
    private MenuViewPopupWindow.OnPopupClickListener popupClickListener;
    public MoveView(Context context,String fontColor) {
        super(context);
        this.touchReleased = false;
        this.onRightSide = false;

        this.context = context;
        this.fontColor=fontColor;
        handler.postDelayed(initialIdleRunnable, 5000);// 隐藏计时.
        // Creates the shared popup with this context if none exists yet, and passes it the title
        // colour.
        MenuViewPopupWindow.getInstance(this.context).init(fontColor);
    }

    /**
     * True only when this touch did not drag and the view sits exactly at the left edge (x = 0) or
     * the right edge. For example, with a 1080 px parent and a 135 px view, the right edge is x =
     * 945. A tap at 945 counts; a tap at 500 does not, and the view snaps instead.
     */
    private boolean isNotDrag() {
        if (isDrag || !(getX() == 0.0F || getX() == this.parentWidth - this.getWidth())) {
            return false;
        }
        return true;
    }

    private void moveHide(int eventRawX) {
        // Snaps to the side where the finger was lifted; onRightSide records right side, which
        // setIdle uses for the slide direction.
        if (eventRawX >= this.parentWidth / 2) {
            // Moves by the remaining distance. For example, with parent 1080, width 135 and x 600,
            // xBy adds 345 so the view ends at 945.
            this.animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(this.parentWidth - this.getWidth() - this.getX())
                    .start();
            onRightSide=true;
            restartIdleTimer();
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(500);
            oa.start();
            onRightSide=false;
            restartIdleTimer();
        }
    }

    //自定义的动画Runnable
    Runnable initialIdleRunnable = new Runnable() {
        @Override
        public void run() {
            onRightSide=false;
            touchReleased=true;
            setIdle(true);
        }
    };
    Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            // Only idles if no new touch started within the 3 seconds, as every touch clears
            // touchReleased.
            if (touchReleased)
                setIdle(true);
        }
    };
    /**
     * Removing the pending callback first keeps at most one idleRunnable queued, so each call
     * restarts the 3 second countdown.
     */
    private void restartIdleTimer() {
        handler.removeCallbacks(idleRunnable);
        handler.postDelayed(idleRunnable, 3000);//自定义动画的runnable启动
    }

    public void setList(List<String> menuTitles,List<Integer> menuIcons) {
        this.menuIcons=menuIcons;
        this.menuTitles=menuTitles;

    }
    public void setOnPopupClickListener(MenuViewPopupWindow.OnPopupClickListener listener) {
        this.popupClickListener = listener;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        int eventAction = event.getAction();
        int eventRawX = (int) event.getRawX();
        int eventRawY = (int) event.getRawY();
        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                // Touching an idle button restores full opacity and slides it back before any
                // drag.
                if (isIdle) setIdle(false);
                this.setPressed(true);
                isDrag = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw screen coordinates keep the deltas correct even though the view moves under
                // the finger.
                lastX = eventRawX;
                lastY = eventRawY;
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                touchReleased = false;
                // Without measured parent sizes the clamp bounds below would be meaningless, so
                // the move is skipped.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isDrag = false;
                    break;
                }
                isDrag = true;
                // 偏移量
                int deltaX = eventRawX - lastX;
                int deltaY = eventRawY - lastY;

                // 开根号
                int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // A finger that has not moved leaves isDrag false, so the release still counts as
                // a tap.
                if (distance == 0) {
                    isDrag = false;
                } else {
                    // For example, with parent 1080, width 135, x 900 and deltaX 80, toX is 980,
                    // which is clamped to 945.
                    float toX = deltaX + this.getX() ;
                    float toY = deltaY + this.getY();
                    if (toX < 0.0F) {
                        toX = 0.0F;
                    } else if (toX > this.parentWidth - this.getWidth()) {
                        toX = this.parentWidth - this.getWidth();
                    }
                    if (toY < 0.0F) {
                        toY = 0.0F;
                    } else if (toY > this.parentHeight - this.getHeight()) {
                        toY = this.parentHeight - this.getHeight();
                    }
                    this.setX(toX);
                    this.setY(toY);
                    this.lastX = eventRawX;
                    this.lastY = eventRawY;
                    Log.i("play_game_close", "isDrag=" + isDrag + "getX=" + this.getX() + ";getY=" + this.getY() + ";parentWidth=" + parentWidth);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchReleased = true;
                // A drag, or a release away from both edges, snaps the view to a side. Otherwise
                // the release is a tap at an edge and opens the menu.
                if (!isNotDrag()) {
                    this.setPressed(false);
                    moveHide(eventRawX);
                } else if (!isPopup) {
                    isPopup = true;
                    handler.removeCallbacks(initialIdleRunnable);
                    handler.removeCallbacks(idleRunnable);

                    // setOnPopupClickListener runs before setMenuView, so the item listeners hold
                    // this call's listener.
                    MenuViewPopupWindow.getInstance(context).setOnPopupClickListener(popupClickListener).
                            setMenuView(menuTitles,menuIcons).
                            setOnDismissListener(new PopupWindow.OnDismissListener() {
                                // This listener replaces the one set in the MenuViewPopupWindow
                                // constructor, so instance is not cleared on dismiss and later
                                // taps reuse the same window.
                                @Override
                                public void onDismiss() {
                                    isPopup = false;
                                    restartIdleTimer();
                                }
                            });
                    // 点击 view 下面
                    MenuViewPopupWindow.getInstance(context).showAsDropDown(this, 0, 10);

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // A tap at an edge also passes through FrameLayout's own handling, which manages pressed
        // state and clicks for this clickable view. Every other event is consumed by returning
        // true.
        if (isNotDrag()) {
            return super.onTouchEvent(event);
        }
        return result;
    }
    /**
     * Fraction of the parent width: 0.06 in portrait and 0.03 in landscape, recomputed on each
     * setIdle call.
     */
    float offset = 0.06f;
    /**
     * RELATIVE_TO_PARENT multiplies the values by the parent width. With a 1080 px portrait
     * parent, idling on the left slides from 0 to -0.06, about 65 px. As a view animation, it
     * leaves getX and the touch area unchanged.
     */
    public void setIdle(boolean flag) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            offset = 0.03f;
        } else {
            offset=0.06f;
        }
        if (flag) {
            isIdle = true;
            this.setAlpha(0.5f);
        } else {
            isIdle = false;
            this.setAlpha(1f);
        }
        float valueFrom,valueTo;
        if (!onRightSide) {
            valueFrom = flag?0:-offset;
        } else {
            valueFrom = flag?0:offset;
        }
        if (!onRightSide){
            valueTo=flag?-offset:0;
        }
        else{
            valueTo=flag?offset:0;
        }
        TranslateAnimation myAnimation_Translate=new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT,valueFrom , TranslateAnimation.RELATIVE_TO_PARENT,valueTo,
                TranslateAnimation.RELATIVE_TO_PARENT,0,TranslateAnimation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate.setDuration(500);//设置动画持续时间
        AnimationSet animationSet = new AnimationSet(true);//设置true使用Interpolator

        // 动画执行完后是否停留在执行完的状态
        animationSet.setFillAfter(flag);
        animationSet.addAnimation(myAnimation_Translate);//添加动画
        this.startAnimation(animationSet);
        myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
