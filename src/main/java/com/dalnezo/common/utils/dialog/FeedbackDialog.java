/*
 * Shows a contact string in a dialog with a single button that forwards clicks to an optional
 * listener. Touching outside does not cancel it. Callers chain setContact and
 * setOnClickBottomListener before show. onCreate inflates the layout, binds the views, fills the
 * text and wires the button. The button never dismisses the dialog itself, so the listener must do
 * that if wanted.
 */
package com.dalnezo.common.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnezo.common.R;

/**
 * 联系我们对话框
 */
public class FeedbackDialog extends Dialog implements DialogInterface.OnKeyListener {

    private Context ctx;

    private TextView tvContact;
    private Button okBtn;
    private FeedbackDialogOnClickListener onClickBottomListener;

    private String contact;

    public FeedbackDialog(Context context) {
        super(context, R.style.YmFeedbackDialog);
        this.ctx = context;
    }

    /**
     * Returns this so the setters can be chained in one expression.
     */
    public FeedbackDialog setOnClickBottomListener(FeedbackDialogOnClickListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    public FeedbackDialog setContact(String contact) {
        this.contact = contact;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.ym_dialog_feedback);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);

        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        tvContact = findViewById(R.id.tvContact);
        okBtn = findViewById(R.id.okBtn);
    }

    private void refreshView() {
        tvContact.setText(contact);
    }

    private void initEvent() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and a click with none set does nothing.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onClick();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Dialog runs onCreate only during the first show, so refreshing afterwards lets a contact
        // changed between showings appear; on the first show the views already exist by this
        // point.
        refreshView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Swallows the search key and lets every other key fall through.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }


    public interface FeedbackDialogOnClickListener {
        void onClick();
    }
}
