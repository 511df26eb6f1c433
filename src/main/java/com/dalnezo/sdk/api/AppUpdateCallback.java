/*
 * Receives the result of an app update check. When the result intent carries an ApkUpgradeInfo, it
 * asks the HMS update client to show its update dialog on the stored activity; every other
 * callback only writes a log line.
 */
package com.dalnezo.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.dalnezo.common.utils.LogUtil;

import java.io.Serializable;

/**
 * 检查更新回调，获取到更新包信息时弹出更新对话框
 */
public class AppUpdateCallback implements CheckUpdateCallBack {

    /**
     * Used both to obtain the AppUpdateClient and as the activity the update dialog is shown on.
     */
    private Activity activity;

    public AppUpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // A null intent is ignored; the extras below fall back to -1, false or null when the
        // update SDK leaves them out.
        if (intent != null) {
            // 获取检测安装包状态
            int status = intent.getIntExtra("status", -1);
            // 获取检测更新失败错误码
            int failcause = intent.getIntExtra("failcause", -1);
            // 获取检测更新失败错误信息
            String errorReason = intent.getStringExtra("failreason");
            // 安装包强制更新弹框是否点击退出按钮
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            // 获取用户点击的强制更新弹框按钮
            int buttonStatus = intent.getIntExtra("buttonstatus", -1);
            // 获取更新包信息实体类
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            // Only an ApkUpgradeInfo payload means an update package was found; any other or
            // missing payload ends the call with no dialog and no log line.
            if (info instanceof ApkUpgradeInfo) {
                LogUtil.i("C7SDK@UpdateCallBack","check update success");
                AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(activity);
                ApkUpgradeInfo upgradeInfoData = (ApkUpgradeInfo) info;
                appUpdateClient.showUpdateDialog(activity, upgradeInfoData, false);
                upgradeInfoData.toString();
                LogUtil.e("C7SDK@UpdateCallBack",
                        "onUpdateInfo status: " + status + ",failcause: " + failcause + ",isExit: " + isExit + ",updateInfo: " + info.toString());
            }
        }
    }

    /**
     * The failure paths only log; none of them notifies the app or starts the check again.
     */
    @Override
    public void onMarketInstallInfo(Intent intent) {
        // 返回应用市场其他异常信息
        LogUtil.i("C7SDK@UpdateCallBack","check update failed");
    }

    @Override
    public void onMarketStoreError(int i) {
        // 应用市场异常
        LogUtil.i("C7SDK@UpdateCallBack","check update failed");
    }

    @Override
    public void onUpdateStoreError(int i) {
        // 检测升级失败
        LogUtil.e("C7SDK@UpdateCallBack","check update failed");
    }
}
