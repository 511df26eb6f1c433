/*
 * Provides a non-cancellable dialog with an underlined title, a middle content area and a bottom
 * row of OK and cancel buttons. The constructor only stores the title and content; views are built
 * in onCreate. onCreate inflates the frame, adds the bottom buttons and then calls the overridable
 * fillContent to fill the middle area. Button clicks dismiss the dialog and forward to the
 * BaseDialogClickListener, while only cancel() notifies the ICloseDlgListener. onContentChanged
 * sizes the window to 90% of the screen width.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.sdk.channel.huawei.unionads.R;

/**
 * 基础的通用Dialog,上面有标题，
 * 标题下面有个中间内容区域，中间内容下面有个底部按钮区域
 */
public class ProtocolBaseDialog extends Dialog {

    /**
     * Called from cancel() only; dismiss(), which both buttons use, does not reach it.
     */
    private ICloseDlgListener closeListener = null;
    // 标题
    private String title;
    // 内容
    protected String content;
    // 底部按钮点击回调
    protected BaseDialogClickListener clickListener;
    /**
     * 上下文
     */
    protected Context context;

    protected Button okButton;
    protected Button cancelButton;
    //内容透明度
    private float alpha = -1;


    private TextView titleView;

    /**
     * 自定义布局加载器
     */
    private LayoutInflater layoutInflater;
    /**
     * 中间View
     */
    protected LinearLayout contentLayout;

    /**
     * 按钮类型
     */
    public enum ButtonType {
        CONFIRM, CANCEL
    }

    /**
     * The title must not be null, because onCreate underlines it using its length.
     */
    public ProtocolBaseDialog(Context context, String title, String content) {
        super(context, R.style.DuiaAlertDialogBackground);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉默认的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //不可取消
        this.setCancelable(false);
        layoutInflater = LayoutInflater.from(context);
        LinearLayout alertDialogLayout = (LinearLayout) layoutInflater.inflate(R.layout.ym_dialog_protocol, null);
        setContentView(alertDialogLayout);
        // 填充标题
        titleView = findViewById(R.id.uniform_dialog_title);
        //给标题添加下换线
        SpannableString ss = new SpannableString(title);
        ss.setSpan(new UnderlineSpan(), 0, title.length(), 0);
        titleView.setText(ss);
        contentLayout = findViewById(R.id.center_layout);
        // Without the center area the method returns early, so no buttons are added and
        // fillContent never runs.
        if (contentLayout == null) {
            return;
        }

        // The weights of 50 for the content and 1 for the buttons split any spare vertical space
        // 50 to 1 between them.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT, 50.0F);
        layoutParams.setMargins((int) DisplayUtil.dp2px(context, 20), (int) DisplayUtil.dp2px(context, 2),
                (int) DisplayUtil.dp2px(context, 20), (int) DisplayUtil.dp2px(context, 4));
        contentLayout.setLayoutParams(layoutParams);

        // 创建底部按钮布局
        View bottomLayout = layoutInflater.inflate(R.layout.ym_protocol_base_dialog_bottom,
                null);
        TableLayout.LayoutParams bottomLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        bottomLayoutParams.setMargins((int) DisplayUtil.dp2px(context, 15), (int) DisplayUtil.dp2px(context, 12),
                (int) DisplayUtil.dp2px(context, 15), (int) DisplayUtil.dp2px(context, 12));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        alertDialogLayout.addView(bottomLayout);
        //赋值
        this.okButton = alertDialogLayout.findViewById(R.id.base_okBtn);
        this.cancelButton = alertDialogLayout.findViewById(R.id.base_cancelBtn);
        if (okButton != null)
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first and the listener runs afterwards; dismiss()
                    // does not trigger cancel(), so closeListener is not told.
                    dismiss();
                    if (clickListener != null) {
                        clickListener.performConfirm(v);
                    }
                }
            });
        if (cancelButton != null)
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (clickListener != null)
                        clickListener.performCancel(v);
                }
            });
        // Called last, so a subclass that overrides fillContent finds the layout and buttons
        // already in place.
        fillContent();
    }

    /**
     * Before onCreate has run, titleView is null, so the text is only logged as missing and is not
     * kept.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            Log.d("C7SDK@ProtocolBaseDialog", "titleTv ==null");
        }
    }

    //设置标题
    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        } else {
            Log.d("C7SDK@ProtocolBaseDialog", "titleTv ==null");
        }
    }

    /**
     * 向中间区域添加内容View。
     */
    protected void addContent(View content) {
        // Null content or a missing center area is ignored without any message.
        if (this.contentLayout != null && content != null) {
            this.contentLayout.addView(content);
        }
    }

    /**
     * 填充文本中显示的dialog内容。
     */
    protected void fillContent() {
        // Each call inflates a fresh content view and appends it, so calling it twice adds two
        // copies.
        View contentView = layoutInflater.inflate(R.layout.ym_protocol_dialog_content, null);
        TextView centerContent = contentView.findViewById(R.id.center_content);
        centerContent.setText(content);
        centerContent.setPadding(0, 0, 0, (int) DisplayUtil.dp2px(context, 12));
        // alpha starts at -1, which means unset; only a value of 0 or more is applied.
        if (alpha >= 0) {
            centerContent.setAlpha(alpha);
        }
        addContent(contentView);
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a screen 1080 pixels wide gives a dialog 972 pixels wide; the cast
            // drops any fraction.
            lp.width = (int) (DisplayUtil.getScreenWidth(context) * 0.9);
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * 设置退出action的监听器。
     */
    public void setICloseDlgListener(ICloseDlgListener listener) {
        closeListener = listener;
    }

    @Override
    public void cancel() {
        // The close listener runs after the dialog has been cancelled. With setCancelable(false)
        // the back key does not reach here, so only an explicit cancel() call does.
        super.cancel();
        if (closeListener != null) {
            closeListener.onCloseDlg();
        }
    }

    /**
     * 设置点击方法的接口
     */
    public void setOnClickListener(BaseDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface BaseDialogClickListener {
        void performConfirm(View v);

        void performCancel(View v);
    }
}
