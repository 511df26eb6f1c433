// Stand-in for the Cocos engine's CocosActivity (not served by any registry): the Activity that
// hosts the game; without the engine it is a plain Activity.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
