// The host game's activity, a stand-in: the game that LogoActivity opens (not part of the SDK).
package com.cocos.game;

public class AppActivity extends com.dalnezo.activity.YMBridgeActivity {
}
