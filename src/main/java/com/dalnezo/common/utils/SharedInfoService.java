/*
 * Stores app-level flags (protocol agreement, protocol-dialog agreement, first-show), a saved date
 * string, caller-keyed booleans and an open counter in one private preferences file. Access goes
 * through a lazily created process-wide singleton, and the Context passed on the first getInstance
 * call opens the file; later calls ignore their argument. Each setter writes with commit, so the
 * value is on disk when the call returns. Getters fall back to false, "" or 0 for keys never
 * written.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedInfoService {

    private static final String PROTOCL = "protocl";
    private static final String PROTOCL_DIALOG = "protocl_dialog";
    private static final String FIRST = "first";
    private static final String TODAY_DATE = "today_date";

    private static final String APP_OPEN_COUNT = "app_open_count";

    private SharedPreferences mPreferences;
    private static SharedInfoService instance;


    /**
     * Synchronized so two threads racing on the first call cannot each build a separate instance
     * over the same file.
     */
    public static synchronized SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    private SharedInfoService(Context context) {
        mPreferences = context.getSharedPreferences("DalneZoSharedPreferences", Context.MODE_PRIVATE);
    }

    // 是否同意协议
    public void setIsAgreeProtocol(boolean flag) {
        mPreferences.edit().putBoolean(PROTOCL, flag).commit();
    }

    public boolean getIsAgreeProtocol() {
        return mPreferences.getBoolean(PROTOCL, false);
    }

    // 是否同意协议弹窗
    public void setIsAgreeProtocolDialog(boolean flag) {
        mPreferences.edit().putBoolean(PROTOCL_DIALOG, flag).commit();
    }

    public boolean getIsAgreeProtocolDialog() {
        return mPreferences.getBoolean(PROTOCL_DIALOG, false);
    }


    // 是否第一次显示协议
    public void setIsFirstShowProtocol(boolean flag) {
        mPreferences.edit().putBoolean(FIRST, flag).commit();
    }

    /**
     * Writes to SettingSp, not this file, with inverted encoding: true stores 0 and false stores
     * 1.
     */
    public void setOpenCheckPermission(boolean flag) {
        if (flag) {
            SettingSp.getInstance().setIntValue("req_permission_state", 0);
        } else {
            SettingSp.getInstance().setIntValue("req_permission_state", 1);
        }
    }

    public boolean getIsFirstShowProtocol() {
        return mPreferences.getBoolean(FIRST, false);
    }

    /**
     * 保存日期
     */
    public void setTodayDate(String today) {
        mPreferences.edit().putString(TODAY_DATE, today).commit();
    }

    public String getTodayDate() {
        return mPreferences.getString(TODAY_DATE, "");
    }

    /**
     * 设置对应关键字是否已经执行
     */
    public void setUserCommentIsExecute(String key, boolean isExecute) {
        // The key shares one namespace with the fixed keys above, so passing "first" here would
        // overwrite the first-show flag.
        mPreferences.edit().putBoolean(key, isExecute).commit();
    }

    public boolean getUserCommentIsExecute(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setAppOpenCount(int count) {
        mPreferences.edit().putInt(APP_OPEN_COUNT, count).commit();
    }

    public int getAppOpenCount() {
        return mPreferences.getInt(APP_OPEN_COUNT, 0);
    }

}
