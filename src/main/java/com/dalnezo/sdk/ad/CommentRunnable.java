/*
 * Posted to the UI thread by CommentTimerTask; shows the review prompt through
 * AdApiImpl.showCommentGuide.
 */
package com.dalnezo.sdk.ad;

class CommentRunnable implements Runnable {
    final CommentTimerTask timerTask;

    CommentRunnable(CommentTimerTask commentTimerTask) {
        timerTask = commentTimerTask;
    }

    @Override
    public void run() {
        timerTask.adApi.showCommentGuide(timerTask.context);
    }
}
