/*
 * Builds a fixed, non-cancellable alert with a title, a scrollable description and either two
 * buttons (confirm and cancel) or one confirm button. The constructor inflates the layout and
 * caches every view. Callers then chain the setters, each of which returns the same instance, and
 * finally call show(). Confirm text, colours and click listener are always written to both confirm
 * views, so the two stay in step whichever button layout is visible. Back presses and outside
 * touches are ignored, so the dialog only closes through code in the click listeners the caller
 * supplies.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnezo.sdk.channel.huawei.unionads.R;

/**
 * 通用弹窗：
 * 1、有双按钮和单按钮之分，调用hideCancel()切换为单按钮;
 * 2、确认、取消按钮的文字和背景颜色可以设置，确认按钮的设置同时作用于双按钮和单按钮;
 * 3、用来显示请求授权弹窗时调用setRequestPermissionDialog()即可;
 * 4、弹窗不可取消，点击外部也不会关闭.
 */
public class CommonDialog extends Dialog{

    /**
     * Same object as this; every builder method returns it so that calls can be chained.
     */
    CommonDialog self ;
    View singleButtonLayout;
    /**
     * confirmView sits in the two-button layout and yesButtonView in the single-button one; the
     * confirm setters update both together.
     */
    TextView confirmView,yesButtonView,cancelView,titleView, descriptionView;
    Context context;
    View greyLine,doubleButtonLayout;

    public CommonDialog(Context context){
        super(context, R.style.CommonDialog);
        self = this;
        this.context = context;
        setContentView(R.layout.ym_dialog_common);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        yesButtonView = findViewById(R.id.btn_yes);
        cancelView = findViewById(R.id.tv_cancel);
        greyLine = findViewById(R.id.grey_line);
        doubleButtonLayout = findViewById(R.id.doubleBtn);
        singleButtonLayout = findViewById(R.id.singleBtn);
        descriptionView = findViewById(R.id.tv_des);
        // Lets a long description scroll inside the view instead of making the dialog taller.
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        getWindow().setBackgroundDrawableResource(R.color.common_white);
        // Both flags are off, so neither an outside touch nor the back key closes the dialog; a
        // click listener must call dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 确认按钮的背景颜色
     */
    public CommonDialog confirmBgColor(int color) {
        confirmView.setBackgroundColor(color);
        yesButtonView.setBackgroundColor(color);
        return self;
    }

    /**
     * 确认按钮的文字颜色
     */
    public CommonDialog confirmColor(int color){
        confirmView.setTextColor(color);
        yesButtonView.setTextColor(color);
        return self;
    }

    public CommonDialog cancelBgColor(int color) {
        cancelView.setBackgroundColor(color);
        return self;
    }

    public CommonDialog cancelColor(int color) {
        cancelView.setTextColor(color);
        return self;
    }

    /**
     * Switches to the single-button layout, whose only action view is yesButtonView; it gets
     * the setConfirmClick listener too.
     */
    public CommonDialog hideCancel() {
        singleButtonLayout.setVisibility(View.VISIBLE);
        doubleButtonLayout.setVisibility(View.GONE);
        greyLine.setVisibility(View.GONE);
        return self;
    }

    /**
     * 确认按钮内容
     */
    public CommonDialog setConfirm(String confirm) {
        confirmView.setText(confirm);
        yesButtonView.setText(confirm);
        return self;
    }

    /**
     * Both confirm views get this listener, as with their text and colours.
     */
    public CommonDialog setConfirmClick(View.OnClickListener confirmClick) {
        confirmView.setOnClickListener(confirmClick);
        yesButtonView.setOnClickListener(confirmClick);
        return self;
    }


    public CommonDialog setCancel(String cancel) {
        cancelView.setText(cancel);
        return self;
    }

    public CommonDialog setCancelClick(View.OnClickListener cancelClick) {
        cancelView.setOnClickListener(cancelClick);
        return self;
    }


    public CommonDialog title(String dialogTitle) {
        titleView.setText(dialogTitle);
        return self;
    }

    public CommonDialog titleBackground(int color){
        titleView.setBackgroundColor(color);
        return self;
    }


    /**
     * 授权弹窗的默认设置，仅授权弹窗使用
     */
    public CommonDialog setRequestPermissionDialog() {
        // Sets text and styling only and attaches no click listeners, so the caller must still
        // call setConfirmClick and setCancelClick before show(), or neither button can close the
        // dialog.
        titleView.getPaint().setFakeBoldText(true);
        descriptionView.setTextColor(Color.parseColor("#545454"));
        // Replaces the scrolling method set in the constructor; LinkMovementMethod still scrolls
        // and also makes spans in the text clickable.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        String auth = "1.设备信息权限\n仅用于获取（IMEI、OAID、Android ID）以确保游戏进度。\n2.存储权限\n仅用于缓存游戏图片资源信息。\n3.位置信息\n在登录场景获取你的位置信息，用于保障账号安全。";
        SpannableString spannableString = new SpannableString(auth);
        descriptionView.setText(spannableString);
        // The title puts the app_name string in quotes before the request wording. These chained
        // calls use the same public setters a caller would use, so a later call to any of them
        // overrides these defaults.
        title("\"" + context.getString(R.string.app_name) + "\"正在申请以下权限")
                .setCancel("暂不授权").cancelColor(ContextCompat.getColor(context,R.color.disagree_grey))
                .setConfirm("去授权");
        return self;
    }

    public CommonDialog content(String content) {
        descriptionView.setText(content);
        return self;
    }


}
