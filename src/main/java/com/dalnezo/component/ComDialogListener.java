package com.dalnezo.component;

/**
 * Events of a component dialog.
 */
public interface ComDialogListener {

    void onShow();

    void onConfirm();

    void onCancel();

    void onClose();
}
