/*
 * Confirm-button handler for the quit dialog that QuitDialogRunnable builds. It calls
 * UMengAnalytics.killProcess only if protocol consent is stored, then finishes the activity and
 * ends the process with System.exit(0), so no code runs after it.
 */
package com.dalnezo.sdk.ad;

import android.content.DialogInterface;

import com.dalnezo.analytics.UMengAnalytics;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SharedInfoService;

class QuitClickListener implements DialogInterface.OnClickListener {
    final QuitDialogRunnable runnable;

    QuitClickListener(QuitDialogRunnable quitDialogRunnable) {
        runnable = quitDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        SharedInfoService sharedInfoService = SharedInfoService.getInstance(runnable.activity);
        LogUtil.i("C7SDK@AdApiImpl","IsAgreeProtocol-3->"+sharedInfoService.getIsAgreeProtocol());
        if (sharedInfoService.getIsAgreeProtocol()) {
            UMengAnalytics.killProcess(runnable.activity);
        }
        runnable.activity.finish();
        System.exit(0);
    }
}
