// Stand-in for Huawei HMS Ads' NativeAd (not served by any registry), written from its callers:
// one loaded native ad (title, source, creative type, pictures, advertised app) for a NativeView;
// its clicks are reported to the AdListener of the load.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.Collections;
import java.util.List;

public class NativeAd {

    private final String title;
    private final String adSource;
    private final int creativeType;
    private final AppInfo appInfo;
    private final Image image;
    private final AdListener adListener;
    private final VideoOperator videoOperator = new VideoOperator();
    private boolean autoDownloadApp;

    NativeAd(String title, String adSource, int creativeType, AppInfo appInfo, Image image, AdListener adListener) {
        this.title = title;
        this.adSource = adSource;
        this.creativeType = creativeType;
        this.appInfo = appInfo;
        this.image = image;
        this.adListener = adListener;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Image getIcon() {
        return image;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public MediaContent getMediaContent() {
        return new MediaContent(image.getDrawable());
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    /** The stand-in has no "why this ad" page. */
    public String getWhyThisAd() {
        return null;
    }

    public void setAutoDownloadApp(boolean autoDownloadApp) {
        this.autoDownloadApp = autoDownloadApp;
    }

    /** The stand-in has no app detail page to open; it logs the request. */
    public void showAppDetailPage(Context context) {
        Log.i("HwAdsStandIn", "app detail page of " + title);
    }

    /** A click on one of the ad's registered views goes to the listener of the load. */
    void reportClick() {
        adListener.onAdClicked();
    }

    /** The stand-in's ad holds nothing that needs releasing. */
    public void destroy() {
    }

    public interface NativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
