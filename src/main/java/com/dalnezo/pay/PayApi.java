package com.dalnezo.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Payment entry point. Each method takes the activity that is showing the payment screen.
 */
public interface PayApi {
    /**
     * 支付的发起方法
     *
     * @param activity      传入支付的界面activity
     * @param orderInfo     要支付的订单信息
     * @param payCallback   支付回调接口
     */
    void onPay(Activity activity,  OrderInfo orderInfo,  PayCallback payCallback);

    /**
     * 当前界面支付结果返回
     *
     * @param activity          传入支付的界面activity
     * @param requestCode       requestCode
     * @param resultCode        resultCode
     * @param data              data
     * @param payResultCallback 支付结果回调接口
     */
    void onPayResult(Activity activity, int requestCode, int resultCode,
                     Intent data, PayResultCallback payResultCallback);

    /**
     * 支付请求已发送
     *
     * @param activity 传入支付的界面activity
     * @param orderId  订单号
     */
    void onPaySendOk(Activity activity, String orderId);

    /**
     * 查询漏单
     *
     * @param activity                  传入支付的界面activity
     * @param payQueryMissOrderListener 漏单回调接口
     */
    void onQueryMissOrder(Activity activity, PayQueryMissOrderListener payQueryMissOrderListener);
}
