/*
 * Copies static fields from three configuration classes into SettingSp, then serves them back
 * through typed getters. The class names come from ConfigProvider. loadAllConfig reads the
 * channel, game and ad classes. Each field is stored as a string, boolean or int according to its
 * name, and any other field is ignored. The getters only read SettingSp, so they show config only
 * after SettingSp is initialized and loadAllConfig has run, as C7SDK.initApplication does.
 * getBannerHeightPx turns the configured banner divisor into a pixel height from the screen size.
 */
package com.meltaro;

import android.app.Activity;
import android.graphics.Point;

import com.dalnezo.common.utils.SettingSp;

import java.lang.reflect.Field;

import app.sdk.config.loader.ConfigProvider;

/**
 * 业务层读取配置接口封装
 */
public final class SdkConfig {

    /**
     * Each getter reads its key from SettingSp on every call and nothing is cached in this class,
     * so values written by a later loadAllConfig are seen at once.
     */
    public static boolean isLogEnabled() {
        return SettingSp.getInstance().getBooleanValue("ENABLE_LOG");
    }

    public static boolean isPayEnabled() {
        return SettingSp.getInstance().getBooleanValue("ENABLE_PAY");
    }

    public static boolean isTestAdPositionEnabled() {
        return SettingSp.getInstance().getBooleanValue("ENABLE_TEST_AD_POSITION");
    }

    public static boolean isTestBannerAdEnabled() {
        return SettingSp.getInstance().getBooleanValue("ENABLE_TEST_BANNER_AD");
    }

    public static String getAgeIcon() {
        return SettingSp.getInstance().getStringValue("AGE_ICON");
    }

    public static String getAppId() {
        return SettingSp.getInstance().getStringValue("APP_ID");
    }

    public static String getAppKey() {
        return SettingSp.getInstance().getStringValue("APP_KEY");
    }

    public static String getBannerPosId() {
        return SettingSp.getInstance().getStringValue("BANNER_POS_ID");
    }

    public static String getCopyright() {
        return SettingSp.getInstance().getStringValue("COPYRIGHT");
    }

    public static String getCopyrightSr() {
        return SettingSp.getInstance().getStringValue("COPYRIGHT_SR");
    }

    public static String getGameCp() {
        return SettingSp.getInstance().getStringValue("GAME_CP");
    }

    public static String getInterstitialImagePosId() {
        return SettingSp.getInstance().getStringValue("INTERSTITIAL_IMAGE_POS_ID");
    }

    public static String getInterstitialVideoPosId() {
        return SettingSp.getInstance().getStringValue("INTERSTITIAL_VIDEO_POS_ID");
    }

    /**
     * Read as a divisor of the screen height by getBannerHeightPx, not as pixels.
     */
    public static int getNativeBannerHeight() {
        return SettingSp.getInstance().getIntValue("NATIVE_BANNER_HEIGHT");
    }

    public static String getNativeBannerPosId() {
        return SettingSp.getInstance().getStringValue("NATIVE_BANNER_POS_ID");
    }

    public static String getNativeInterstitialPosId() {
        return SettingSp.getInstance().getStringValue("NATIVE_INTERSTITIAL_POS_ID");
    }

    public static String getRewardVideoPosId() {
        return SettingSp.getInstance().getStringValue("REWARD_VIDEO_POS_ID");
    }

    public static int getScreenOrientation() {
        return SettingSp.getInstance().getIntValue("SCREEN_ORIENTATION");
    }

    public static String getSplashNextActivity() {
        return SettingSp.getInstance().getStringValue("SPLASH_NEXT_ACTIVITY");
    }

    public static String getSplashPosId() {
        return SettingSp.getInstance().getStringValue("SPLASH_POS_ID");
    }

    public static void loadAllConfig() {
        // The channel class is read first, then game, then ad; a key found in several classes is
        // written once per class in that order.
        loadChannelConfig();
        loadGameConfig();
        loadAdConfig();
    }

    private static void loadAdConfig() {
        loadConfigFields(ConfigProvider.getInstance().getAdConfigClassName());
    }

    private static void loadChannelConfig() {
        loadConfigFields(ConfigProvider.getInstance().getChannelConfigClassName());
    }

    /**
     * 通过反射读取配置类的静态字段并写入SettingSp
     */
    private static void loadConfigFields(String className) {
        // Each class is loaded inside its own try, so a failure here affects only this class and
        // the next load call still runs.
        try {
            Field[] fields;
            Class cls = Class.forName(className);
            // A class with no declared fields stores nothing.
            if (null != cls && null != (fields = cls.getDeclaredFields()) && fields.length > 0) {
                for (Field field : fields) {
                    String name = field.getName();
                    // Field.get ignores its object argument when the field is static, so the value
                    // read is the field's class-level value.
                    Object value = field.get(name);
                    // Names in this list are stored as strings; the two branches below handle the
                    // boolean and int names, and every other name is skipped.
                    if (name.equals("APP_ID") || name.equals("APP_KEY") || name.equals("CLIENT_ID")
                            || name.equals("CLIENT_TOKEN") || name.equals("SERVER_URL") || name.equals("MEDIA_ID")
                            || name.equals("MEDIA_KEY") || name.equals("GAME_CP") || name.equals("GAME_CHANNEL")
                            || name.equals("VIDEO_POS_ID") || name.equals("SPLASH_POS_ID") || name.equals("BANNER_POS_ID")
                            || name.equals("INTERSTITIAL_IMAGE_POS_ID") || name.equals("INTERSTITIAL_VIDEO_POS_ID")
                            || name.equals("REWARD_VIDEO_POS_ID") || name.equals("NATIVE_BANNER_POS_ID")
                            || name.equals("NATIVE_INTERSTITIAL_POS_ID") || name.equals("AGE_ICON") || name.equals("COPYRIGHT")
                            || name.equals("COPYRIGHT_SR") || name.equals("MAIN_ACTIVITY") || name.equals("SPLASH_NEXT_ACTIVITY")) {
                        // Null or empty values are skipped, leaving whatever is already stored
                        // under that key, so an empty APP_ID in the ad class does not erase one
                        // written from the channel class.
                        if (value != null && !value.toString().equals("")) {
                            SettingSp.getInstance().setStringValue(name, value.toString());
                        }
                    } else if (name.equals("ENABLE_AD_MANAGER") || name.equals("ENABLE_LOG") || name.equals("ENABLE_PAY")
                            || name.equals("ENABLE_TEST_AD_POSITION") || name.equals("ENABLE_TEST_BANNER_AD")) {
                        if (value != null && !value.toString().equals("")) {
                            // Boolean.valueOf is true only for the text true in any letter case: a
                            // field holding TRUE stores true, while 1 or yes stores false.
                            SettingSp.getInstance().setBooleanValue(name, Boolean.valueOf(value.toString()).booleanValue());
                        }
                    } else if ((name.equals("SCREEN_ORIENTATION") || name.equals("NATIVE_BANNER_HEIGHT"))
                            && value != null && !value.toString().equals("")) {
                        // Integer.parseInt needs plain decimal text; for an int field, toString of
                        // the boxed value already has that form, such as 7 or 1.
                        SettingSp.getInstance().setIntValue(name, Integer.parseInt(value.toString()));
                    }
                }
            }
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            // When the class cannot be found, none of its fields are stored and earlier values in
            // SettingSp stay as they were.
            e3.printStackTrace();
        }
    }

    private static void loadGameConfig() {
        loadConfigFields(ConfigProvider.getInstance().getGameConfigClassName());
    }

    public static boolean isAdManagerEnabled() {
        return SettingSp.getInstance().getBooleanValue("ENABLE_AD_MANAGER");
    }

    /**
     * Divides the screen height by the configured divisor to get a banner height in pixels.
     */
    public static int getBannerHeightPx(Activity activity) {
        int count;
        if (null == activity) {
            // A null Activity gives the 200 pixel fallback without reading config.
            return 200;
        }
        try {
            count = getNativeBannerHeight();
            // Any divisor outside 1 to 20, including zero or a negative value, is replaced by 7.
            if (count <= 0 || count > 20) {
                count = 7;
            }
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // point.y / count is integer division, so Math.round has nothing left to round.
            // Example: a height of 1920 with divisor 7 gives 274; with divisor 10 it gives 192.
            return Math.round(point.y / count);
        } catch (Exception e) {
        }
        // Any exception while reading the display also ends at the same 200 pixel fallback.
        return 200;
    }

    private SdkConfig() {
    }
}
