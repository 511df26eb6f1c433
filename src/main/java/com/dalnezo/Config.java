/*
 * Holds fixed settings in nested interfaces, whose fields Java makes implicitly public static
 * final. They cover branding text for the splash page, game switches, and two sets of ad position
 * IDs with identical field names: one for live placements and one for test placements.
 * YMBridgeActivity.enableGameLog returns GameParam.ENABLE_LOG. SplashActivity uses
 * AdsTestParam.SPLASH_POS_ID instead of the configured splash ID when test positions are enabled.
 */
package com.dalnezo;

import android.content.pm.ActivityInfo;

import com.dalnezo.common.internal.YmCp;

public class Config {

    public interface UnionParam {
        String AGE_ICON = "12";
        String COPYRIGHT = "著作权人：示例游戏工作室";
        String COPYRIGHT_SR = "软著登记号：0000SR000000";
        String APP_ID = "";
        String APP_KEY = "";
        boolean ENABLE_AD_MANAGER = true;
        /**
         * name() stores the enum constant as a string. Because it is a method call, the field is
         * set when the interface initializes rather than inlined at compile time.
         */
        String GAME_CP = YmCp.CQ.name();
    }

    public interface GameParam {

        boolean ENABLE_LOG = false;

        //启动页下一界面
        String SPLASH_NEXT_ACTIVITY = "com.dalnezo.activity.splash.LogoActivity";

        boolean ENABLE_TEST_AD_POSITION = false;

        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 横屏
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  竖屏
        int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public interface AdsParam {

        // 广告位参数
        String SPLASH_POS_ID = "t8booux5ss";
        String BANNER_POS_ID = "q0s1c462qh";
        String INTERSTITIAL_VIDEO_POS_ID = "c0gyj7jk4d";
        String INTERSTITIAL_IMAGE_POS_ID = "c0gyj7jk4d";
        String REWARD_VIDEO_POS_ID = "g7y9c2vz4l";
        String NATIVE_INTERSTITIAL_POS_ID = "d71obv8ymd";
        String NATIVE_BANNER_POS_ID = "g2b7wr85gc";

        int NATIVE_BANNER_HEIGHT = 12;
    }

    public interface AdsTestParam {

        // 广告位测试参数
        String SPLASH_POS_ID = "testq6zq98hecj";
        String BANNER_POS_ID = "testw6vs28auh3";
        String INTERSTITIAL_VIDEO_POS_ID = "testb4znbuh3n2";
        String INTERSTITIAL_IMAGE_POS_ID = "teste9ih9j0rc3";
        String REWARD_VIDEO_POS_ID = "testx9dtjwj8hp";
        String NATIVE_INTERSTITIAL_POS_ID = "testy63txaom86";
        String NATIVE_BANNER_POS_ID = "testb65czjivt9";
    }
}
