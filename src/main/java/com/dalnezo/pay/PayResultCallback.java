package com.dalnezo.pay;

/**
 * Both outcomes pass the order back so the caller can match the result to its request.
 */
public interface PayResultCallback {
    /**
     * 支付成功
     *
     * @param orderInfo 成功的订单信息
     */
    void success(OrderInfo orderInfo);

    /**
     * 支付失败
     *
     * @param code      失败的错误码
     * @param msg       msg
     * @param orderInfo 失败的订单信息
     */
    void fail(int code, String msg, OrderInfo orderInfo);
}
