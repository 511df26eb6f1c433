// Stand-in for Huawei HMS Ads' NativeView (not served by any registry), written from its callers:
// the container view of a native ad; a click on a view registered for the ad (title, image, media,
// call to action) is reported as a click on the ad.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdCloseBtnClickListener;
import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends FrameLayout {

    private NativeAd nativeAd;
    private View titleView;
    private View adSourceView;
    private MediaView mediaView;
    private int choiceViewPosition;
    private AdFeedbackListener adFeedbackListener;
    private AdCloseBtnClickListener adCloseBtnClickListener;

    private final OnClickListener adClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (nativeAd != null) {
                nativeAd.reportClick();
            }
        }
    };

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
        titleView.setOnClickListener(adClick);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
        mediaView.setOnClickListener(adClick);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setImageView(View imageView) {
        imageView.setOnClickListener(adClick);
    }

    public void setCallToActionView(View callToActionView) {
        callToActionView.setOnClickListener(adClick);
    }

    public void setChoiceViewPosition(int choiceViewPosition) {
        this.choiceViewPosition = choiceViewPosition;
    }

    public void setAdFeedbackListener(AdFeedbackListener adFeedbackListener) {
        this.adFeedbackListener = adFeedbackListener;
    }

    public void setAdCloseBtnClickListener(AdCloseBtnClickListener adCloseBtnClickListener) {
        this.adCloseBtnClickListener = adCloseBtnClickListener;
    }

    /** Binds the download button; false when the set ad advertises no app. */
    public boolean register(AppDownloadButton button) {
        // Nothing is bound here; the real view ties the button's clicks and download status to the
        // ad.
        return nativeAd != null && nativeAd.getAppInfo() != null;
    }
}
