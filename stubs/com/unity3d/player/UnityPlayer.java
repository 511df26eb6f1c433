// Stand-in for Unity's UnityPlayer (not served by any registry): there is no Unity runtime here,
// so UnitySendMessage logs the message it receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage: " + gameObject + "." + method + "(" + message + ")");
    }
}
