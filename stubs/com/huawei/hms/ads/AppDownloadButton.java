// Stand-in for Huawei HMS Ads' AppDownloadButton (not served by any registry), written from its callers:
// the download button of an app-download ad; refreshAppStatus() reports the app's download status,
// which stays DOWNLOAD since the stand-in downloads nothing.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {

    private AppDownloadStatus status = AppDownloadStatus.DOWNLOAD;
    private OnDownloadStatusChangedListener listener;

    public AppDownloadButton(Context context) {
        super(context);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in's status never leaves DOWNLOAD, so the normal style is the one shown. */
    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        setTextColor(style.normalStyle.textColor);
        setBackground(style.normalStyle.background);
    }

    public void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener listener) {
        this.listener = listener;
    }

    public void refreshAppStatus() {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public interface OnDownloadStatusChangedListener {

        void onStatusChanged(AppDownloadStatus status);

        void onUserCancel(String appName, String packageName);
    }
}
