/*
 * Displays either the user agreement or the privacy policy in a WebView, chosen by the "link"
 * intent extra. Exactly "UserAgreement.html" selects the agreement; any other value, or none,
 * selects the privacy policy. URLs come from ProtocolConfigManager: when offline,
 * getAgreementPageUrl with a page name, and when online, a dedicated getter for each page.
 * Orientation follows SdkConfig, the toolbar's back arrow finishes the activity, and link clicks
 * stay inside the same WebView.
 */
package com.dalnezo.common.utils.page.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.meltaro.SdkConfig;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.dalnezo.sdk.mgr.ProtocolConfigManager;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the exact landscape constant gives landscape; any other configured value, such as
        // reverse or sensor landscape, falls back to portrait.
        if (SdkConfig.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sets translucent status directly on the window attributes, and only on API 19 and
            // above, where the flag exists.
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.ym_activity_privacy);
        toolbar = findViewById(R.id.toolbar);
        // Blanks the toolbar's own title, because the visible heading is written into
        // toolbar_title below.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = findViewById(R.id.wv_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Skips the cache so each opening fetches the page again instead of showing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String url = getIntent().getStringExtra("link");
        // The isEmpty check runs first so a missing extra never reaches equals on null.
        if (!TextUtils.isEmpty(url) && url.equals("UserAgreement.html")) {
            titleView.setText("用户协议");
            // When offline, the page is looked up by name rather than through the online URL
            // getter.
            if (!SDKUtils.isNetworkConnected(PrivacyPolicyActivity.this)) {
                webView.loadUrl(ProtocolConfigManager.getInstance().getAgreementPageUrl("UserAgreement"));
            } else {
                webView.loadUrl(ProtocolConfigManager.getInstance().getUserAgreementUrl());
            }
        } else {
            titleView.setText("隐私政策");
            if (!SDKUtils.isNetworkConnected(PrivacyPolicyActivity.this)) {
                webView.loadUrl(ProtocolConfigManager.getInstance().getAgreementPageUrl("PrivacyPolicy"));
            } else {
                webView.loadUrl(ProtocolConfigManager.getInstance().getPrivacyUrl());
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only delegates to the default behaviour and adds nothing of its own.
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
