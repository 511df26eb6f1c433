/*
 * Checks whether the privacy agreement was accepted: if not, it opens ProtocolActivity and
 * finishes. If so, loadAd sets up the HMS SplashView, requests a splash ad and posts timeout
 * message 1001 for 10 seconds later. jump starts the activity named by
 * SdkConfig.getSplashNextActivity by reflection and finishes this one after 300 ms. The inherited
 * hasPaused flag lets jump run once until onRestart clears it, and a configuration change in
 * multi-window mode jumps straight away.
 */
package com.dalnezo.activity.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.splash.SplashView;
import com.meltaro.SdkConfig;
import com.dalnezo.Config.AdsTestParam;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.common.utils.protocol.ProtocolActivity;
import com.dalnezo.sdk.ad.hw.BaseSplashActivity;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.dalnezo.sdk.mgr.EventLogManager;

public class SplashActivity extends BaseSplashActivity {

    private static final String TAG = "C7SDK@SplashActivity";

    /**
     * Shown in portrait; in landscape it is made INVISIBLE, so it still takes layout space.
     */
    RelativeLayout logoArea;

    Handler handler;

    /**
     * get activity configuration.
     *
     * @return orientationType
     */
    private int getScreenOrientation() {

        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        try {
            // Reads this activity's screenOrientation from the manifest; portrait remains the
            // result only if the lookup throws.
            orientation = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        Log.i(TAG, "SplashActivity Orientation->" + orientation);
        return orientation;
    }

    private void checkProtocol() {
        SharedInfoService sharedInfoService = SharedInfoService.getInstance(this);

        sharedInfoService.setIsFirstShowProtocol(true);
        sharedInfoService.setOpenCheckPermission(false);

        boolean isAgreeProtocol = sharedInfoService.getIsAgreeProtocol();

        if (!isAgreeProtocol) {

            LogUtil.i(TAG, "->init protocol<-");

            Intent intent = new Intent(this, ProtocolActivity.class);
            // This activity finishes after starting the protocol screen, so no ad loads on this
            // path.
            intent.putExtra("isRequiredPermission", false);

            startActivity(intent);
            finish();

        } else {
            Log.i("LOG", "用户同意了隐私政策");

            isAgreeProtocol = sharedInfoService.getIsAgreeProtocol();

            LogUtil.i(TAG, "IsAgreeProtocol-2->" + isAgreeProtocol);
            EventLogManager.getInstance().reportMessageEvent("SplashActivity IsAgreeProtocol-2->" + isAgreeProtocol);

            loadAd();
        }
    }

    private boolean isInMultiWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return isInMultiWindowMode();
    }

    @Override
    protected void jump() {

        if (hasPaused) {
            return;
        }

        hasPaused = true;

        LogUtil.i(TAG, "jump into application");

        String nextActivity = SdkConfig.getSplashNextActivity();
        // Returning here skips the delayed finish, so with nothing configured the splash stays
        // open with hasPaused already set.
        if (TextUtils.isEmpty(nextActivity)) {
            LogUtil.e(TAG, "SPLASH_NEXT_ACTIVITY Param Not Configured");
            return;
        } else {

            // An unloadable class name is only logged. The 300 ms finish below still runs, closing
            // the splash with nothing started after it.
            try {
                Intent intent = new Intent(this, Class.forName(nextActivity));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                finish();
            }
        }, 300);
    }

    public void loadAd() {
        LogUtil.i(TAG, "Start to load ad");

        splashView = findViewById(R.id.splash_ad_view);
        splashView.setAdDisplayListener(adDisplayListener);

        splashView.setLogo(findViewById(R.id.logo_area));
        splashView.setLogoResId(R.mipmap.app_icon);

        splashView.setMediaNameResId(R.string.app_name);

        // 音频焦点使用策略
        splashView.setAudioFocusType(1);

        logoArea = findViewById(R.id.logo_area);

        // When test positions are enabled, AdsTestParam.SPLASH_POS_ID replaces splashId in the
        // load call below.
        boolean enableTestAdPosId = SdkConfig.isTestAdPositionEnabled();
        String splashId = SdkConfig.getSplashPosId();
        // The current orientation is locked before the manifest value is read and handed to the ad
        // request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int orientationType = getScreenOrientation();

        // Only exact PORTRAIT takes this branch. Any other manifest value, such as an unspecified
        // or sensor orientation, gets the landscape slogan and a hidden logo area.
        if (orientationType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

            //竖屏
            splashView.setSloganResId(R.drawable.default_slogan);
            logoArea.setVisibility(View.VISIBLE);

        } else {

            //横屏
            splashView.setSloganResId(R.drawable.default_slogan_landscape);
            logoArea.setVisibility(View.INVISIBLE);
        }

        // calling splash view load.
        splashView.load(enableTestAdPosId ? AdsTestParam.SPLASH_POS_ID : splashId,
                orientationType, adParam, splashAdLoadListener);
        splashView.setVisibility(View.VISIBLE);

        // 10秒加载超时，避免广告一直没有回调
        timeoutHandler.removeMessages(1001);
        // Removing a pending 1001 first keeps one timeout per load, restarting the 10000 ms
        // countdown if loadAd runs again.
        timeoutHandler.sendEmptyMessageDelayed(1001, 10000L);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isInMultiWindow()) {
            jump();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before checkProtocol, since loadAd finds its views in it by ID.
        setContentView(R.layout.activity_splash);

        handler = new Handler(Looper.getMainLooper());

        checkProtocol();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");

        super.onDestroy();

        if (splashView != null) {
            splashView.destroyView();
        }

        // Clearing the handler drops a pending delayed finish so it never runs after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "SplashActivity onPause.");

        super.onPause();
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity clears the guard and moves on at once rather than resuming
        // the ad.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "SplashActivity onResume.");

        super.onResume();
        if (splashView != null) {
            splashView.resumeView();
        }
    }

    @Override
    protected void onStop() {
        // Stopping cancels the load timeout and sets the guard, so a jump requested while stopped
        // is ignored until onRestart.
        timeoutHandler.removeMessages(1001);
        hasPaused = true;

        super.onStop();
    }
}
