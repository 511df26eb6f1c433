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

/**
 * Contract a channel implementation fills in so the bridge can drive login, payment, ads, splash
 * and lifecycle calls without knowing which channel is underneath.
 */
public interface ChannelSdk {

    void reportEvent(Context context, String eventId, String param);

    void reportPayEvent(Context context, String transactionId, String productId, Integer productNum);

    void login(final Context context, String msg);

    void exchangeGift(Context context, String giftNo, final GiftExchangeListener listener);

    JSONObject getConfigJson();

    void setUserAgree(final String msg);

    void onPay(final Activity activity, OrderInfo orderInfo, final PayCallback payCallback);

    void onPaySendOk(final Activity activity, String orderNo);

    /**
     * Called with the raw activity result so the channel can turn its own payment screen's result
     * into a callback on payResultCallback.
     */
    void onPayResult(final Activity activity, int requestCode, int resultCode, Intent data, final PayResultCallback payResultCallback);

    void onExit();

    void onResume(Activity activity);

    void checkUpdate(Context context);

    void showSplash(Activity activity);

    void setSplashDelay(long delay);

    void onWindowChanged(int windowType, int gravity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setBannerScale(final Activity activity, float scaleRatio);

    void setRewardListener(IRewardVideoAdRewardListener listener);

    /**
     * Asks the channel for orders that were paid but not yet delivered, so they can be granted to
     * the player after a crash or kill.
     */
    void onQueryMissOrder(final Activity activity, final PayQueryMissOrderListener listener);

    void checkPermissions(Context context);

    void initAds(Context context);

    void initApplication(Application application);

    void initSdk(Context context);

    void setChannelParam(String msg);

    /**
     * Identifies which channel implementation is active.
     */
    int getChannelId();

}
