// Stand-in for the Cocos engine's CocosJavascriptJavaBridge (not served by any registry): there is
// no script engine here, so evalString logs the script it receives.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("CocosJavascriptJavaBridge", "evalString: " + value);
    }
}
