/*
 * Loads one Huawei native ad for an interstitial slot, then renders it full-screen over the host
 * activity and tears it down on close. loadAd must run before showAd: its loaded callback stores
 * the ad in nativeAd, and showAd returns early while that is null. showAd inflates a layout into
 * adContainer, chosen by creative type and screen orientation, binds the ad's assets to the
 * NativeView and shows it. close hides and detaches that container, destroys the ad and notifies
 * the listener. All view lookups go through findViewByName, which resolves resource ids by name at
 * runtime.
 */
package com.dalnezo.sdk.ad.hw;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdCloseBtnClickListener;
import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadStatus;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.meltaro.SdkConfig;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.components.comment.widget.ClickImageView;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.channel.huawei.unionads.R;

import java.util.List;
import java.util.Random;

public class NativeInterstitialAd  {

    private static final String TAG = "C7SDK@NativeInterstitialAdV3";
    /**
     * Host activity: supplies resources, inflates the layouts and is the parent that
     * addContentView attaches the overlay to.
     */
    private Activity activity;
    /**
     * Root of the currently inflated overlay; replaced on every show and detached from its parent
     * by showAd and close.
     */
    private ViewGroup adContainer;

    /**
     * Set only by the loader callback and cleared by close; each newer load destroys the previous
     * ad before replacing it.
     */
    private NativeAd nativeAd;
    /**
     * Receives onAdLoaded and onAdFailed from loading and onAdClosed from close; it is
     * dereferenced without a null check.
     */
    private INativeInterstitialAdInitListener listener = null;
    /**
     * The text of this button mirrors the download status reported for downloadButton.
     */
    private Button actionButton;
    private AppDownloadButton downloadButton;

    /**
     * Only stores references; nothing is requested or inflated until loadAd and showAd are called.
     */
    public NativeInterstitialAd(Activity activity, INativeInterstitialAdInitListener listener) {
        this.activity = activity;
        this.listener = listener;

    }

    /**
     * Used for creative type 99: the SDK's NativeView renders the ad itself, so only the ad,
     * feedback logging and close handling are wired here, and no assets are bound one by one.
     */
    private void showTemplateAd() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int layoutId = activity.getResources().getIdentifier("ym_native_template_inters", "layout", activity.getPackageName());
        // Inflated without a root, so the MATCH_PARENT params passed to addContentView are what
        // make the overlay cover the whole content area.
        adContainer = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
        adContainer.setClickable(true);
        adContainer.setAlpha(0.95f);
        activity.addContentView(adContainer, params);
        // Kept hidden while the ad is bound and shown again at the end of the method, so a
        // half-bound overlay is never visible.
        adContainer.setVisibility(View.GONE);

        NativeView nativeView = (NativeView) findViewByName(adContainer,activity,"native_template_inters_ly");
        nativeView.setNativeAd(nativeAd);
        // Turns on the SDK's automatic app download for this ad.
        nativeAd.setAutoDownloadApp(true);
        nativeView.setAdFeedbackListener(new AdFeedbackListener() {
            @Override
            public void onAdDisliked() {
                LogUtil.i(TAG, "onAdDisliked");
            }

            @Override
            public void onAdFeedbackShowFailed() {
                LogUtil.e(TAG, "onAdFeedbackShowFailed");
            }

            @Override
            public void onAdLiked() {
                LogUtil.e(TAG, "onAdLiked");
            }
        });

        // The template's own close button takes the same path as the custom close view: remove the
        // overlay, destroy the ad, notify the listener.
        nativeView.setAdCloseBtnClickListener(new AdCloseBtnClickListener() {
            @Override
            public void onCloseBtnClick() {
                close();
            }
        });



        adContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Binds app metadata for app-download creatives. If getAppInfo returns null, the six fields
     * keep whatever the layout defines, because they are neither filled nor hidden.
     */
    private void fillAppInfo() {

        AppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo != null) {
            TextView per = (TextView) findViewByName(adContainer, activity, "native_inters_per");
            TextView pri = (TextView) findViewByName(adContainer, activity, "native_inters_pri");
            TextView detail = (TextView) findViewByName(adContainer, activity, "native_inters_detail");
            TextView dev = (TextView) findViewByName(adContainer, activity, "native_inters_dev");
            TextView ver = (TextView) findViewByName(adContainer, activity, "native_inters_ver");
            TextView appName = (TextView) findViewByName(adContainer, activity, "native_inters_app_name");
            // These handlers call nativeAd.getAppInfo() again at click time instead of reusing
            // appInfo, so they always act on whatever ad the field holds when tapped.
            per.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.getAppInfo().showPermissionPage(activity);
                }
            });
            pri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.getAppInfo().showPrivacyPolicy(activity);
                }
            });
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.showAppDetailPage(activity);
                }
            });

            dev.setText(appInfo.getDeveloperName());
            // The label "版本:" means "Version:", so the text shows the version name after it.
            ver.setText("版本:" + appInfo.getVersionName());
            appName.setText(appInfo.getAppName());
        }
    }

    /**
     * Applied to non-app creatives so that the empty permission, privacy, detail, developer,
     * version and name fields take no space.
     */
    private void hideAppInfo() {
        TextView per = (TextView) findViewByName(adContainer, activity, "native_inters_per");
        TextView pri = (TextView) findViewByName(adContainer, activity, "native_inters_pri");
        TextView detail = (TextView) findViewByName(adContainer, activity, "native_inters_detail");
        TextView dev = (TextView) findViewByName(adContainer, activity, "native_inters_dev");
        TextView ver = (TextView) findViewByName(adContainer, activity, "native_inters_ver");
        TextView appName = (TextView) findViewByName(adContainer, activity, "native_inters_app_name");
        per.setVisibility(View.GONE);
        pri.setVisibility(View.GONE);
        detail.setVisibility(View.GONE);
        dev.setVisibility(View.GONE);
        ver.setVisibility(View.GONE);
        appName.setVisibility(View.GONE);
    }

    /**
     * Builds the request asynchronously. Exceptions thrown while building it are only logged and
     * never passed to the listener, so the caller gets no callback in that case.
     */
    public void loadAd() {

        try {
            String posId = SdkConfig.getNativeInterstitialPosId();
            // When test positions are enabled in SdkConfig, the configured position id is replaced
            // by a fixed test id.
            if (SdkConfig.isTestAdPositionEnabled()) {
                posId = "testy63txaom86";
            }
            LogUtil.i(TAG, "加载原生插屏->" + posId);
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, posId);
            builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener(){
                @Override
                public void onNativeAdLoaded(final NativeAd ad) {
                    LogUtil.i(TAG, "原生插屏加载成功");
                    // Call this method when an ad is successfully loaded.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    if (ad != null) {
                        nativeAd = ad;
                    }
                }
            }).setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    // Called when an ad fails to be loaded.
                    LogUtil.e(TAG, "原生插屏广告加载失败回调 errorCode=" + errorCode);
                    // Passes the SDK's error code through unchanged.
                    listener.onAdFailed(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    LogUtil.i(TAG, "原生插屏广告全部返回后回调，说明所有广告返回成功");
                    // Fires after all ads in the request have come back, so showAd can run from
                    // here; nativeAd has already been set by onNativeAdLoaded.
                    listener.onAdLoaded();
                }
            });

            // setAutoPlayNetwork(0) and setStartMuted(false) configure video playback;
            // setChoicesPosition(2) matches the setChoiceViewPosition(2) used later in showAd.
            VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                    .setAutoPlayNetwork(0)
                    .setStartMuted(false)
                    .build();
            NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(2)
                    .setVideoConfiguration(videoConfiguration)
                    .setRequestMultiImages(true).build();
            NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
            // setSupportTemplate(true) lets the server return template creatives, which showAd
            // detects through creative type 99.
            nativeAdLoader.loadAd(new AdParam.Builder().setSupportTemplate(true).build());
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    /**
     * Renders the loaded ad. Any overlay from an earlier show is detached first, then the layout
     * is chosen: the template for type 99, otherwise ym_native_inters or its landscape variant.
     */
    public void showAd() {

        if (nativeAd == null) {
            LogUtil.e(TAG, "native inters data is null");
            return;
        }

        // Detaching first means repeated showAd calls do not stack overlays in the activity
        // content view.
        if (adContainer != null) {
            if (adContainer.getParent() != null) {
                ViewGroup vg = (ViewGroup) adContainer.getParent();
                vg.removeView(adContainer);
            }
        }

        int creativeType = nativeAd.getCreativeType();
        LogUtil.i(TAG, "native inters createType->" + creativeType);

        // creative type 99 is rendered with the template layout
        if (creativeType == 99) {
            showTemplateAd();
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The orientation comes from SdkConfig, not from the activity's current configuration.
        // Only SCREEN_ORIENTATION_LANDSCAPE picks the landscape layout.
        int orientation = SdkConfig.getScreenOrientation();
        String layoutName = "ym_native_inters";
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutName = "ym_native_inters_landscape";
        }

        int layoutId = activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName());
        adContainer = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
        adContainer.setClickable(true);
        adContainer.setAlpha(0.95f);
        activity.addContentView(adContainer, params);
        adContainer.setVisibility(View.GONE);

        NativeView nativeView = (NativeView) findViewByName(adContainer, activity, "native_inters_layout");
        nativeView.setTitleView(findViewByName(adContainer, activity, "native_inters_title"));
        nativeView.setAdSourceView(findViewByName(adContainer, activity, "native_inters_source"));
        //设置视频组件
        nativeView.setMediaView((MediaView) findViewByName(adContainer, activity, "native_inters_big_img"));
        //广告标志位置设置
        nativeView.setChoiceViewPosition(2);

        View imageView = findViewByName(adContainer, activity, "native_inters_icon");

        // Fallback order for the icon view: the ad's icon, otherwise its first image. If there is
        // neither, the view keeps the layout's background.
        Image icon = nativeAd.getIcon(); // 获取图标物料对象。
        if (icon != null) {
            imageView.setBackground(icon.getDrawable());
        } else {
            List<Image> images = nativeAd.getImages();
            if (images != null && images.size() > 0) {
                imageView.setBackground(images.get(0).getDrawable());
            }
        }
        nativeView.setImageView(imageView);

        View actionView = findViewByName(adContainer, activity, "native_inters_btn_action");
        nativeView.setCallToActionView(actionView);

        // Media content is set only when present, and the media view was registered above, so
        // getMediaView returns it here.
        if (nativeAd.getMediaContent() != null) {
            nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }
        //填充广告
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle() != null ? nativeAd.getTitle() : "");
        ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource() != null ? nativeAd.getAdSource() + " 广告" : "广告");
        nativeView.setNativeAd(nativeAd);

        // The visible button is set to "下载" ("Download") and made non-clickable. Taps are handled
        // through actionView, the registered call-to-action, while this button only shows the
        // text.
        actionButton = (Button) findViewByName(adContainer, activity, "native_inters_btn");
        actionButton.setText("下载");
        actionButton.setClickable(false);

        ClickImageView closeView = adContainer.findViewById(R.id.unlike_iv);
        closeView.setClickRange(true);//设置为true 屏蔽关闭点击

        // rate is read as a percentage from 0 to 100; 0 or less leaves the close view as
        // configured just above.
        int rate = AdManager.getInstance().getNativeInsertTouchClsClickRate();
        if (rate > 0) {
            Random random = new Random();
            // nextInt(100) yields 0..99, and the % 100 leaves it unchanged, so rVal is 1..100.
            // With rate 30, values 1 to 30 pass, which is 30 of 100 outcomes and so a 30% chance
            // of setClickRange(false).
            int rVal = (random.nextInt(100) % 100) + 1;
            LogUtil.i(TAG, "rVal->" + rVal);
            if (rVal <= rate) {
                closeView.setClickRange(false);
            }
        }

        // A range click closes the ad through close(), the same teardown as the template's close
        // button.
        closeView.setOnRangeClickListener(new ClickImageView.OnRangeClickListener() {
            @Override
            public void onRangeClick(View v) {
                LogUtil.i(TAG, "点击关闭按钮关闭广告");
                close();
            }
        });

        LogUtil.i(TAG, "native inters whyThisAd->" + nativeAd.getWhyThisAd());

        // 下载App按钮的渲染与事件关联。
        downloadButton = (AppDownloadButton) findViewByName(adContainer, activity, "native_inters_download_btn");

        // Only creative types 103 and 106 get app info and the download button. All other types
        // hide the app fields and use actionView as the call-to-action.
        if (creativeType == 103 || creativeType == 106) {
            fillAppInfo();

            // 自定义下载App按钮样式。
            downloadButton.setAppDownloadButtonStyle(new AdDownloadButtonStyle(nativeView.getContext()));
            // register returns false when the download button cannot be bound to this ad. In that
            // case the button is hidden and the plain call-to-action view is shown instead.
            if (nativeView.register(downloadButton)) {
                // 修改下载按钮文案。
                downloadButton.setOnDownloadStatusChangedListener(new AppDownloadButton.OnDownloadStatusChangedListener() {
                    @Override
                    public void onStatusChanged(AppDownloadStatus appDownloadStatus) {
                        LogUtil.i(TAG, "appDownloadStatus->" + appDownloadStatus.name());

                        // Maps download status to labels: "下载中..." (downloading), "暂停下载" (paused),
                        // "安装中..." (installing) and "打开" (open). Any other status leaves the
                        // previous text.
                        if (appDownloadStatus == AppDownloadStatus.DOWNLOADING) {
                            actionButton.setText("下载中...");
                        } else if (appDownloadStatus == AppDownloadStatus.PAUSE) {
                            actionButton.setText("暂停下载");
                        } else if (appDownloadStatus == AppDownloadStatus.INSTALLING) {
                            actionButton.setText("安装中...");
                        } else if (appDownloadStatus == AppDownloadStatus.INSTALLED) {
                            actionButton.setText("打开");
                        }

                    }

                    @Override
                    public void onUserCancel(String s, String s1) {

                    }
                });
                // Sets the initial label "安装" ("Install"). refreshAppStatus then asks for the
                // current status, which can overwrite it through the listener above.
                actionButton.setText("安装");
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.refreshAppStatus();
            } else {
                downloadButton.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
            }
        } else {
            hideAppInfo();
            downloadButton.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
        }

        // The lifecycle listener only logs; it is attached only when the ad actually has a video.
        VideoOperator videoOperator = nativeAd.getVideoOperator();//获取视频操作类
        if (videoOperator != null && videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoEnd() {
                    LogUtil.i(TAG, "NativeIntersAd onVideoEnd");
                }
                @Override
                public void onVideoPlay() {
                    LogUtil.i(TAG, "NativeIntersAd onVideoStart");
                }
                @Override
                public void onVideoStart() {
                    LogUtil.i(TAG, "NativeIntersAd onVideoStart");
                }
            });
        }

        //显示
        adContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Safe to call more than once: each step checks for null first. The listener is still told on
     * every call, and exceptions are logged and swallowed.
     */
    public void close() {

        try {
            LogUtil.i(TAG, "---->native banner close");
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
                if (adContainer != null) {
                    if (adContainer.getParent() != null) {
                        ViewGroup vg = (ViewGroup) adContainer.getParent();
                        vg.removeView(adContainer);
                    }
                }
            }

            // Clearing nativeAd makes a later showAd return early until loadAd delivers a new ad.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            listener.onAdClosed();
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    /**
     * Looks up an id by resource name in the activity's package. Resources.getIdentifier returns 0
     * when the name is absent, so the layouts must define every name used here.
     */
    private View findViewByName(ViewGroup vg, Activity ctx, String name) {
        int id = ctx.getResources().getIdentifier(name, "id",
                ctx.getPackageName());
        return vg.findViewById(id);
    }

}
