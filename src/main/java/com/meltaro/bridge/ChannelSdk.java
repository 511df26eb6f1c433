/*
 * Declares what a channel implementation supplies: lifecycle hooks, ad display, payment and
 * missed-order queries, event reporting, gift exchange, vibration and exit. Results that come
 * later are passed back through the listener and callback arguments. Only getAdFrequency and
 * getRewardVideoLimitShowCount return a value directly.
 */
package com.meltaro.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalnezo.pay.OrderInfo;
import com.dalnezo.pay.PayCallback;
import com.dalnezo.pay.PayQueryMissOrderListener;
import com.dalnezo.pay.PayResultCallback;
import com.dalnezo.sdk.ad.hw.IRewardVideoAdRewardListener;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

import org.json.JSONObject;

public interface ChannelSdk {

    void reportEvent(Context context, String eventId, String param);

    /**
     * The value is a boxed Integer, so the signature lets callers pass null.
     */
    void reportEvent(Context context, String eventName, String eventJson, Integer value);

    void reportEvent(final Context context, String eventJson);

    void exchangeGift(Context context, String giftNo, final GiftExchangeListener listener);

    JSONObject getAdFrequency();

    void showInterstitialAd(final String source);

    void onPay(final Activity activity, OrderInfo orderInfo, final PayCallback payCallback);

    void onPaySendOk(final Activity activity, String orderNo);

    /**
     * This takes the same request code, result code and Intent that an activity result carries,
     * plus a callback for the outcome.
     */
    void onPayResult(final Activity activity, int requestCode, int resultCode, Intent data, final PayResultCallback payResultCallback);

    void closeBannerAd();

    void exitGame(Activity activity);

    void onResume(Context context);

    void onCreate(Activity activity);

    void vibratorShow(long milliseconds);

    void showBannerAd(int position, int leftMargin);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showFloatMenu(final Activity activity, float density);

    /**
     * The listener gets one boolean saying whether the reward was earned, as YMBridgeActivity's
     * onReward shows.
     */
    void showRewardVideoAd(IRewardVideoAdRewardListener listener);

    void onQueryMissOrder(final Activity activity, final PayQueryMissOrderListener listener);

    void initChannelAdSdk(Context context);

    void onDestroy(Context context);

    void initApplication(Application application);

    void onPause(Context context);

    void showExtDialog(String jsonData);

    /**
     * The most reward videos the game may show.
     */
    int getRewardVideoLimitShowCount();

}
