/*
 * Gates app start-up behind the privacy agreement and a permission request before handing off to
 * the splash activity. onCreate fixes the orientation. If agreement was stored earlier it goes
 * straight to the splash; otherwise it shows the ProtocolDialog, whose cancel or close finishes
 * this activity and whose confirm leads to the permission explanation. From there the flow either
 * requests the missing phone-state and storage permissions or skips to the splash. The permission
 * result then decides whether to start the splash or prompt again, and every path that reaches
 * startSplash also finishes this activity.
 */
package com.dalnezo.common.utils.protocol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.meltaro.SdkConfig;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.sdk.channel.huawei.unionads.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私协议授权Activity
 */
public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocolDialogCallback, ICloseDlgListener {

    /**
     * Set to this in onCreate and used where the activity is needed inside anonymous classes.
     */
    private Activity activity;

    private void checkProtocolAgreement() {
        if (SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            enterSplash();
        } else {
            showProtocolDialog();
        }
    }

    private void showStorageDialog() {
        // Both buttons dismiss the dialog and call requestMissingPermissions again, which keeps
        // re-asking for as long as the intent demands the permissions.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("游戏运行需要使用存储权限，是否允许？")
                        .setCancelable(true)
                        .setNegativeButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestMissingPermissions();
                            }
                        })
                        .setNeutralButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestMissingPermissions();
                            }
                        });
                builder.show();
            }
        });
    }

    private void showProtocolDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.ym_protocol_dialog_content, null);
        //预先拉取用户协议和隐私政策内容
        PrivacyManager.getInstance().init(activity, SDKUtils.getCpName());
        ProtocolDialog dialog = new ProtocolDialog(this, getString(R.string.protocol_title), contentView);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void startSplash() {
        try {
            Intent intent = new Intent();
            // The splash is named by a class string, so a missing class throws here; the exception
            // is only printed, and this activity stays open.
            intent.setClassName(activity, "com.dalnezo.activity.splash.SplashActivity");
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelCallback() {
        finish();
    }

    @Override
    public void okCallback(boolean enable) {
        // The enable flag is ignored here; ProtocolDialog has already saved the agreement before
        // calling this.
        showPermissionDialog();
    }

    @Override
    public void onCloseDlg() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate; any config value other than landscape
        // gives portrait.
        int direction = SdkConfig.getScreenOrientation();
        if (direction == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        activity = this;
        checkProtocolAgreement();
    }

    private static final int REQUEST_PERMISSIONS_CODE = 1024;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The splash starts when every requested permission was granted, and also when permissions
        // are not required; only an intent with isRequiredPermission set to true loops back
        // through showStorageDialog.
        if (requestCode == REQUEST_PERMISSIONS_CODE && allGranted(grantResults)) {
            startSplash();
        } else {
            // 要求必须授权时再次提示
            if (getIntent().getBooleanExtra("isRequiredPermission", false)) {
                showStorageDialog();
            } else {
                startSplash();
            }
        }
    }


    private void requestMissingPermissions() {
        List<String> dangerPermissions = new ArrayList<>();
        // Only permissions not yet granted are collected, so the system prompt never re-asks for
        // one already held; if all three are held, the splash starts without any request.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            dangerPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dangerPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dangerPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (dangerPermissions.size() == 0) {
            startSplash();
        } else {
            String[] missingPermissions = new String[dangerPermissions.size()];
            dangerPermissions.toArray(missingPermissions);
            requestPermissions(missingPermissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    private void enterSplash() {
        // 启动闪屏
        startSplash();
    }

    /**
     * 显示权限说明
     */
    private void showPermissionDialog() {
        // Below API 23 permissions are granted at install. Re-checking the agreement, which
        // ProtocolDialog has just saved, leads to the splash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkProtocolAgreement();
            return;
        }
        SettingSp setting = SettingSp.getInstance();
        // A stored value above 0 skips the explanation. Cancelling below writes 2, so after one
        // refusal later launches go straight to the splash.
        int reqState = setting.getInt("req_permission_state", 0);
        if (reqState > 0) {
            startSplash();
            return;
        }
        CommonDialog dialog = new CommonDialog(ProtocolActivity.this);
        dialog.setRequestPermissionDialog();
        dialog.setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestMissingPermissions();
            }
        }).setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SettingSp.getInstance().setIntValue("req_permission_state", 2);
                startSplash();
            }
        });
        dialog.show();
    }

    private boolean allGranted(int[] grantResults) {
        // An empty results array counts as all granted and so starts the splash.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED)
                return false;
        }
        return true;
    }
}
