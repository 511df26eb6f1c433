/*
 * Abstract Cocos activity that forwards its lifecycle callbacks and activity results to C7SDK. It
 * offers static entry points for banner, interstitial and reward-video ads, vibration, exit and
 * channel data. onCreate records the running instance in a static field that quit and getChannel
 * pass on, so those two depend on an instance having been created. Reward-video results arrive
 * through a listener and are delivered as script calls on the Cocos game thread.
 */
package com.dalnezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.meltaro.C7SDK;
import com.dalnezo.Config;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdRewardListener;

public abstract class YMBridgeActivity extends CocosActivity {
    private final static String TAG = "YMBridgeActivity";

    private static YMBridgeActivity mActivity = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        C7SDK.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");

        C7SDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");

        C7SDK.onPause(this);
    }

    @Override
    protected void onDestroy() {
        C7SDK.onDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        C7SDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press calls quit, so holding back asks to exit
        // once. Key repeats and ACTION_UP are skipped, and the event still continues to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    quit();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks back and home as handled, so super.onKeyDown never sees them and
        // exit on back runs only through quit.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * pos must be non-null. Only the exact, case-sensitive "TOP" places the banner at the top;
     * anything else, including the "BOTTOM" sent by the no-arg form, uses C7SDK's default call.
     */
    public static void showBannerAd(String pos) {

        if (pos.equals("TOP")) {
            C7SDK.showBannerAd(Gravity.TOP);
            return;
        }

        C7SDK.showBannerAd();
    }

    public static void showBannerAd() {

        showBannerAd("BOTTOM");
    }

    public static void closeBannerAd() {
        C7SDK.closeBannerAd();
    }

    /**
     * id is only logged, and param alone goes to C7SDK as the source. Every overload below passes
     * an empty param, and the int form turns 3 into "3".
     */
    public static void showInterstitialAd(String id, String param) {

        LogUtil.i(TAG, "showInterstitialAd adPosId->" + id + ", adPosDesc->" + param);

        C7SDK.showInterstitialAd(param);

    }

    public static void showInterstitialAd(String pos) {
        showInterstitialAd(pos, "");
    }

    public static void showInterstitialAd(int pos) {
        showInterstitialAd(String.valueOf(pos), "");
    }

    public static void showInterstitialAd() {
        showInterstitialAd("0", "");
    }

    /**
     * pos and param are not passed to C7SDK; the listener's boolean alone decides which script
     * callback runs.
     */
    public static void showRewardVideoAd(String pos, String param) {

        C7SDK.showRewardVideoAd(new IRewardVideoAdRewardListener() {

            @Override
            public void onReward(final boolean isReward) {
                // Posting through runOnGameThread makes the script run on the engine's game
                // thread, whatever thread the SDK reports on.
                CocosHelper.runOnGameThread(new Runnable() {

                    @Override
                    public void run() {

                        try {

                            // true evaluates window.OnRewardVideoSuccess('1') and false evaluates
                            // window.OnRewardVideoFail('0'). An exception is logged by its
                            // message, and then no callback reaches the script.
                            if (isReward) {
                                CocosJavascriptJavaBridge.evalString("window.OnRewardVideoSuccess('1')");
                            } else {
                                CocosJavascriptJavaBridge.evalString("window.OnRewardVideoFail('0')");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }

                    }
                });
            }
        });
    }

    public static void showRewardVideoAd(String pos) {
        showRewardVideoAd(pos, "");
    }

    public static void showRewardVideoAd(int pos) {
        showRewardVideoAd(String.valueOf(pos), "");
    }

    public static void showRewardVideoAd() {
        showRewardVideoAd("0", "");
    }

    /**
     * The presets differ only in the duration handed to C7SDK.vibratorShow: 50 for short, 400 for
     * long.
     */
    public static void vibrateShort() {
        vibratorShow(50);
    }

    public static void vibrateLong() {
        vibratorShow(400);
    }

    public static void Vibrate(int milliseconds) {

        vibrateShort();
    }

    public static void quit() {
        C7SDK.exitGame(mActivity);
    }

    public static boolean enableGameLog() {
        return Config.GameParam.ENABLE_LOG;
    }

    public static void reportEvent(String eventId) {
    }

    /**
     * The JSONObject is turned into its JSON text so it can be returned as a plain String.
     */
    public static String getAdFrequency() {
        return C7SDK.getAdFrequency().toString();
    }

    public static String getChannel() {
        return C7SDK.getChannel(mActivity);
    }

    public static void showExtDialog(String strParams) {
        LogUtil.i(TAG, "showExtDialog->" + strParams);

        C7SDK.showExtDialog(strParams);
    }

    public static void showExtDialog(Object params) {
        LogUtil.i(TAG, "showExtDialog->" + params.toString());
    }

    private static void vibratorShow(long time) {
        C7SDK.vibratorShow(time);
    }
}
