/*
 * Puts one private SharedPreferences file behind a process-wide singleton with typed getters and
 * setters. init stores the preferences handle. Every get or set goes through that handle, so
 * calling one before init throws NullPointerException. Setters use apply, which updates the
 * in-memory values at once and writes the file in the background.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one settings store: config values written by SdkConfig.loadAllConfig and the SDK's
 * own state. init must run before any get or set.
 */
public class SettingSp {

    private static final SettingSp INSTANCE = new SettingSp();

    private SharedPreferences preferences;

    private SettingSp() {
    }

    public static SettingSp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Calling init again opens the same named file, so values already stored are kept.
        preferences = context.getSharedPreferences("DalneZoSettingSp", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        // Missing keys read as the empty string, not null. The one-argument getters likewise give
        // false for booleans and 0 for ints and longs.
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return preferences.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key) {
        return preferences.getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
