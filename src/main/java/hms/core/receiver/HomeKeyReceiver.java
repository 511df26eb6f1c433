/*
 * Receiver that narrows close-system-dialogs broadcasts to those whose "reason" extra is
 * "homekey", and calls the listener once for each. The constructor's context is not stored.
 */
package hms.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the Home key closes the system dialogs.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    public interface HomeKeyListener {
        void onHomeKey();
    }

    private final HomeKeyListener listener;

    public HomeKeyReceiver(Context context, HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constants are compared against the intent's values, so a null action or a missing
        // extra simply fails the test. Any other reason is ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            listener.onHomeKey();
        }
    }
}
