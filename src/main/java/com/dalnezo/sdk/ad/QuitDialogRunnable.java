/*
 * Builds and shows the cancelable quit-confirmation dialog, which must happen on the UI thread;
 * showQuitDialog posts it there. The cancel button only dismisses the dialog, and the confirm
 * button hands off to QuitClickListener, which reads the activity field. The AdApiImpl argument is
 * not kept.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class QuitDialogRunnable implements Runnable {
    final Activity activity;

    QuitDialogRunnable(AdApiImpl adApi, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否退出游戏？").
                setCancelable(true).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setNeutralButton("确定", new QuitClickListener(this));
        builder.show();
    }
}
