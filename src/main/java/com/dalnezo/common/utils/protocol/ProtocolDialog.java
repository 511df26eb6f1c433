/*
 * Shows the privacy agreement dialog, whose middle area is a caller-supplied view holding the
 * agreement text with clickable links. onCreate builds the base layout, then turns the HTML links
 * in the text into spans that open PrivacyPolicyActivity, and installs the button listener.
 * Confirm stores the agreement and starts the analytics, ad and user SDKs before calling
 * okCallback. Cancel turns off user info for the ad library, reports the refusal and calls
 * cancelCallback. A static helper can also show a separate HTML detail dialog, which cancel()
 * closes along with this one.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.meltaro.C7SDK;
import com.dalnezo.analytics.UMengAnalytics;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.common.utils.page.activity.PrivacyPolicyActivity;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.dalnezo.sdk.mgr.UserManager;

/**
 * 隐私协议弹窗，中间内容为带有用户协议和隐私政策链接的说明文本
 */
public class ProtocolDialog extends ProtocolBaseDialog {

    /**
     * 隐私协议弹窗回调接口
     */
    private ProtocolDialogCallback callback;

    /**
     * Must contain a TextView with id center_content; fillContent adds this view, and onCreate
     * fills that TextView.
     */
    private View contentView;

    /**
     * Static, so it holds only the most recently shown detail dialog, shared by every instance.
     */
    private static AlertDialog detailDialog;

    public ProtocolDialog(Context context, String title, View contentView) {
        // No content string is passed, because fillContent is overridden to add contentView
        // instead.
        super(context, title, null);
        this.contentView = contentView;
    }

    public static void showProtocolDialog(Context context, String title, String content) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground);
        // The context must be an Activity, since its layout inflater is obtained through a cast.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_protocol_detail, null);
        TextView protocolTitle = view.findViewById(R.id.dialog_detail_title);
        TextView protocolContent = view.findViewById(R.id.dialog_detail_content);

        Spanned span = Html.fromHtml(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(span);

        protocolTitle.setText(title);
        protocolContent.setText(spannableStringBuilder);

        builder.setView(view).setCancelable(true);
        // setCancelable(true) lets the back key close the detail dialog, while outside touches are
        // turned off once it is shown.
        detailDialog = builder.show();
        detailDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.dialog_btn_detail_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailDialog != null) {
                    detailDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void cancel() {
        if (detailDialog != null) {
            detailDialog.dismiss();
        }

        super.cancel();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spanned span = Html.fromHtml(context.getString(R.string.protocol_content));
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(span);
        // Each URLSpan is replaced by a ClickableSpan with the same start, end and flags, so a
        // tapped link opens the in-app page instead of a browser.
        URLSpan[] urls = spannableStringBuilder.getSpans(0, span.length(), URLSpan.class);

        for (URLSpan url : urls) {
            int start = spannableStringBuilder.getSpanStart(url);
            int end = spannableStringBuilder.getSpanEnd(url);
            int flags = spannableStringBuilder.getSpanFlags(url);
            final String link = url.getURL();
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Only the exact string UserAgreement.html opens the user agreement; every
                    // other href opens the privacy policy.
                    if (link.equals("UserAgreement.html")) {
                        Intent intent = new Intent();
                        intent.putExtra("link", "UserAgreement.html");
                        intent.setClass(context, PrivacyPolicyActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("link", "PrivacyPolicy.html");
                        intent.setClass(context, PrivacyPolicyActivity.class);
                        context.startActivity(intent);
                    }
                }
            }, start, end, flags);
            spannableStringBuilder.removeSpan(url);
        }

        TextView centerContent = contentView.findViewById(R.id.center_content);
        centerContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        centerContent.setLinksClickable(true);
        // This replaces the scrolling method set just above; LinkMovementMethod still scrolls and
        // is needed for the ClickableSpans to receive taps.
        centerContent.setMovementMethod(LinkMovementMethod.getInstance());
        centerContent.setText(spannableStringBuilder);

        // The base buttons dismiss the dialog before these methods run.
        setOnClickListener(new BaseDialogClickListener() {
            /**
             * 取消
             */
            @Override
            public void performCancel(View v) {
                HiAd.getInstance(context).enableUserInfo(false);
                UMengAnalytics.submitPolicyGrantResult(context, false);
                if (callback != null) {
                    callback.cancelCallback();
                }
            }

            /**
             * 确认
             */
            @Override
            public void performConfirm(View v) {
                // The agreement is saved first, so the later checkProtocolAgreement in
                // ProtocolActivity goes straight to the splash, and the SDKs below are only
                // initialised after consent.
                SharedInfoService.getInstance(context).setIsAgreeProtocol(true);
                UMengAnalytics.submitPolicyGrantResult(context, true);
                // Casts context to Activity to pass its Application to the mobile services
                // library.
                HuaweiMobileServicesUtil.setApplication(((Activity) context).getApplication());
                C7SDK.initChannelAdSdk(context);
                UserManager.getInstance().init(context);
                UMengAnalytics.preInitUmengSDK(context);
                if (callback != null) {
                    callback.okCallback(false);
                }
            }
        });
    }

    /**
     * 设置回调
     */
    public void setCallback(ProtocolDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void fillContent() {
        addContent(this.contentView);
    }

    /**
     * 隐私协议弹窗回调
     */
    public interface ProtocolDialogCallback {
        void okCallback(boolean enable);

        void cancelCallback();
    }
}
