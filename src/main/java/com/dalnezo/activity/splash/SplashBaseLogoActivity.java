package com.dalnezo.activity.splash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltaro.SdkConfig;
import com.dalnezo.common.utils.AgeIconUtil;
import com.dalnezo.sdk.channel.huawei.unionads.R;

/**
 * 闪屏的基类Activity，主要处理刘海屏的问题
 */
@SuppressWarnings("deprecation")
public class SplashBaseLogoActivity extends Activity {

    private ImageView ageIcon;
    private TextView copyrightText;
    private TextView copyrightTextSr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Notch screen adaptation: let the window layout extend into the cut-out area on the short edges

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // layoutInDisplayCutoutMode was added in API 28, hence the P check around it.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode hides the status and navigation bars, and a swipe shows them
            // only briefly. The LAYOUT_ flags lay content out as if the bars were absent, so it
            // does not shift when they appear.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        // Only exact LANDSCAPE picks the landscape layout; any other value, sensorLandscape
        // included, gets the portrait one.
        if (SdkConfig.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            setContentView(R.layout.activity_splash_logo_landscape);
        } else {

            setContentView(R.layout.activity_splash_logo_portrait);
        }

        try {
            RelativeLayout splashLogoBottom = findViewById(R.id.splash_logo_bottom_ly);
            if (SdkConfig.isPayEnabled()) {
                RelativeLayout activityLogoBg = findViewById(R.id.activity_splash_logo_ly);
                activityLogoBg.setBackgroundResource(R.drawable.splash);
                // findViewById gives null when the layout lacks this ID, which the checks allow.
                if (splashLogoBottom != null) {
                    splashLogoBottom.setVisibility(View.GONE);
                }
            } else {
                if (splashLogoBottom != null) {
                    splashLogoBottom.setVisibility(View.VISIBLE);
                }

                ageIcon = findViewById(R.id.img_age);
                copyrightText = findViewById(R.id.text_copyright);

                //内容分级
                String ageicon = SdkConfig.getAgeIcon();
                if (ageIcon != null && !TextUtils.isEmpty(ageicon)) {
                    // The value is trimmed before AgeIconUtil maps it to a drawable ID, so " 12 "
                    // is looked up as "12".
                    int resId = AgeIconUtil.getAgeIcon(ageicon.trim());
                    ageIcon.setImageResource(resId);
                    ageIcon.setVisibility(View.VISIBLE);
                }
                //版权
                String copyright = SdkConfig.getCopyright();
                String copyrightSr = SdkConfig.getCopyrightSr();
                if (SdkConfig.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                    // Landscape puts both strings on one line separated by three spaces, and
                    // empties that line when either string is missing.
                    if (copyrightText != null && !TextUtils.isEmpty(copyright) && !TextUtils.isEmpty(copyrightSr)) {
                        copyrightText.setText(copyright + "   " + copyrightSr);
                    } else {
                        copyrightText.setText("");
                    }


                } else {
                    // Portrait has its own view for the registration line, and both strings are
                    // set as given, even when empty.
                    copyrightTextSr = findViewById(R.id.text_copyright_sr);
                    copyrightText.setText(copyright);
                    copyrightTextSr.setText(copyrightSr);
                }
            }
        } catch (Exception e) {
            // A failure here leaves later views unset but does not stop onCreate.
            e.printStackTrace();
        }

    }
}
