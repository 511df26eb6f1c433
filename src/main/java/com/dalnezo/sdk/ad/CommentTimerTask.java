/*
 * One-shot timer task scheduled by startCommentStrategy. When it fires, it posts a CommentRunnable
 * to the activity's UI thread and cancels itself. The stored context must be an Activity.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

class CommentTimerTask extends TimerTask {
    final AdApiImpl adApi;
    final Context context;

    CommentTimerTask(AdApiImpl adApi, Context context) {
        this.adApi = adApi;
        this.context = context;
    }

    @Override
    public void run() {
        ((Activity) context).runOnUiThread(new CommentRunnable(this));
        cancel();
    }
}
