/*
 * Builds and shows a non-cancelable comment dialog. On the positive button it opens an app store
 * page for this app, chosen by the analytics channel name. show returns with no dialog and no
 * callback when the channel is empty; otherwise it fills optional text, wires each button to
 * dismiss and report onCancel, onConfirm or onClose, and must run on the main thread.
 * launchAppDetail matches the channel against three store packages, plus a fourth case that tries
 * a deep link in two market packages gated by their installed version code; unmatched or failed
 * cases show a toast.
 */
package com.dalnezo.component.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.AnalyticsConfig;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.component.ComDialogListener;
import com.dalnezo.component.IComponent;
import com.dalnezo.component.R;

import java.util.Locale;

public class AppMarketImpl implements IComponent {
    private static final String TAG = "C7SDK@AppMarketImpl";
    private static final String PKG_MK_OPPO = "com.oppo.market";
    private static final String PKG_MK_HEYTAP = "com.heytap.market";
    private static final String COMMENT_DEEPLINK_PREFIX =
            "oaps://mk/developer/comment?pkg=";
    /**
     * The lowest installed version code, as read by getVersionCode, at which jumpToOppoComment
     * sends the deep link to a market package.
     */
    private static final int SUPPORT_MK_VERSION = 84000;

    private Dialog mCommentDialog;
    private Button mCommentDialogNegativeBtn;
    private Button mCommentDialogPositiveBtn;
    private ImageView mCommentDialogUnlike;

    @Override
    public void show(Activity activity, ComDialogListener dialogListener) {
        show(activity, "", dialogListener);
    }

    @Override
    public void show(Activity activity, String content, final ComDialogListener dialogListener) {
        // The channel drives both the early return below and the store choice in launchAppDetail.
        // It is final so the positive button's listener can capture it.
        final String umChannel = AnalyticsConfig.getChannel(activity);
        if (TextUtils.isEmpty(umChannel)) {
            return;
        }
        LogUtil.i(TAG, "onShowMarketComments umChannel=" + umChannel.toUpperCase());

        mCommentDialog = new Dialog(activity, R.style.native_comment_dialog);
        // With setCancelable(false), the back key does not dismiss the dialog, leaving that to the
        // three buttons, each of which reports one listener callback.
        mCommentDialog.setCancelable(false);
        mCommentDialog.setContentView(R.layout.ym_dialog_comment_layout);
        mCommentDialogNegativeBtn = mCommentDialog.findViewById(R.id.ym_comment_negative_btn);
        mCommentDialogPositiveBtn = mCommentDialog.findViewById(R.id.ym_comment_positive_btn);
        mCommentDialogUnlike = mCommentDialog.findViewById(R.id.ym_comment_close);

        // If any lookup or listener setup here throws, a toast is shown and execution still
        // continues to the show step below.
        try {
            // Non-empty content replaces the layout's text.
            if (!TextUtils.isEmpty(content)) {
                ((TextView) mCommentDialog.findViewById(R.id.ym_comment_content)).setText(content);
            }
            // dialogListener is dereferenced without a null check in every callback here, so
            // callers must pass a listener.
            mCommentDialog.setOnShowListener(new DialogInterface.OnShowListener(){
                @Override
                public void onShow(DialogInterface dialog) {
                    dialogListener.onShow();
                }
            });
            mCommentDialogNegativeBtn.setOnClickListener(new View.OnClickListener() {// 稍后评论
                @Override
                public void onClick(View v) {
                    mCommentDialog.dismiss();
                    dialogListener.onCancel();
                }
            });

            mCommentDialogPositiveBtn.setOnClickListener(new View.OnClickListener() {// 评论
                @Override
                public void onClick(View v) {
                    // The store is launched before dismissing. onConfirm fires whether or not a
                    // store page actually opened.
                    launchAppDetail(activity, umChannel);
                    mCommentDialog.dismiss();
                    dialogListener.onConfirm();
                }
            });

            mCommentDialogUnlike.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   mCommentDialog.dismiss();
                   dialogListener.onClose();
               }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SDKUtils.showToast(activity, "暂不支持");
        }

        // The dialog is fully built by this point either way. Off the main looper it is not shown,
        // and the call throws IllegalStateException instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mCommentDialog.show();
        } else {
            throw new IllegalStateException("不能在子线程调用 onShowMarketComments");
        }
    }

    /**
     * 评论
     */
    private void launchAppDetail(Activity context, String channel) {
        // The channel is upper-cased with Locale.ROOT, so a lower-case channel name still hits its
        // branch. setPackage limits each VIEW intent to that store, and only this first branch
        // adds an extra query parameter. If a matched store is not installed, the remaining
        // comparisons also fail and the final toast is shown.
        if (channel.toUpperCase(Locale.ROOT).equals("VIVO") && SDKUtils.isInstalled(context, "com.bbk.appstore")) {
            Uri uri = Uri.parse("market://details?id=" + SDKUtils.getPackageName(context) + "&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            context.startActivity(intent);
        } else if (channel.toUpperCase(Locale.ROOT).equals("HUAWEI") && SDKUtils.isInstalled(context, "com.huawei.appmarket")) {
            Uri uri = Uri.parse("market://details?id=" + SDKUtils.getPackageName(context));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            context.startActivity(intent);
        } else if (channel.toUpperCase(Locale.ROOT).equals("XIAOMI") && SDKUtils.isInstalled(context, "com.xiaomi.market")) {
            Uri uri = Uri.parse("market://details?id=" + SDKUtils.getPackageName(context));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.xiaomi.market");
            context.startActivity(intent);
        } else if (channel.toUpperCase(Locale.ROOT).equals("OPPO")) {
            if (!jumpToOppoComment(context)) {
                SDKUtils.showToast(context, "暂不支持");
            }
        } else {
            SDKUtils.showToast(context, "暂不支持");
        }
    }

    /**
     * Builds the comment deep link from this app's package name and tries PKG_MK_HEYTAP before
     * PKG_MK_OPPO. A missing package gives -1 from getVersionCode, which is below
     * SUPPORT_MK_VERSION, so the next package is tried. Returns true only when starting an
     * activity did not throw.
     */
    public static boolean jumpToOppoComment(Activity context) {
        String url = COMMENT_DEEPLINK_PREFIX + context.getPackageName();
        Uri data = Uri.parse(url);
        long version = getVersionCode(context,PKG_MK_HEYTAP);
        if (version >= SUPPORT_MK_VERSION) {
            return jumpApp(context,data, PKG_MK_HEYTAP);
        }
        version = getVersionCode(context,PKG_MK_OPPO);
        if (version >= SUPPORT_MK_VERSION) {

            return jumpApp(context, data, PKG_MK_OPPO);
        }

        return false;
    }

    private static boolean jumpApp(Activity ctx,Uri data, String pkg) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(pkg);
            intent.setData(data);
            // The result for request code 100 comes back to the passed activity's
            // onActivityResult. If no activity handles the intent, the exception is caught and
            // false is returned.
            ctx.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 when the package is not installed or getPackageInfo yields null.
     */
    private static long getVersionCode(Activity ctx,String pkg) {
        long code = -1;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkg,PackageManager.GET_META_DATA);
            if (pi != null)
            {
                // From API 28 (P) the long code is read, which also carries the major version
                // part; older releases only have the int versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    code = pi.getLongVersionCode();
                }
                else
                {
                    code = pi.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return code;
    }
}
