package com.dalnezo.component;

import android.app.Activity;

/**
 * A dialog component (app box, app market comment guide) shown over an Activity.
 */
public interface IComponent {

    void show(Activity activity, ComDialogListener listener);

    /**
     * The content string is handed to the component; the first form passes none.
     */
    void show(Activity activity, String content, ComDialogListener listener);
}
