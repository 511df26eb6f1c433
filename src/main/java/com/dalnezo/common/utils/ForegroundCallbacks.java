/*
 * Counts the activities that are started but not yet stopped, as an app-wide foreground signal. A
 * count rising from 0 to 1 logs "foreground", and a count falling back to 0 logs "background".
 * Only onActivityStarted and onActivityStopped touch the count; the other callbacks do nothing.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app is in the foreground by counting started activities; logs each switch.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "C7SDK@ForegroundCallbacks";

    /**
     * When one activity opens another, Android starts the new one before stopping the old one. The
     * count therefore stays above zero, and no "background" line is logged between the two
     * screens.
     */
    private int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            LogUtil.i(TAG, "foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no matching start, such as one for an activity started before this object
        // was registered, would otherwise push the count below zero.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                LogUtil.i(TAG, "background");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
