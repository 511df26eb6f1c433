package com.dalnezo.sdk.mgr;

/**
 * 兑换礼品包对外监听接口
 */
public interface GiftExchangeListener {

    /**
     * 兑换礼品包成功
     * @param code 结果码
     * @param orderId 订单号
     * @param convertCode 兑换码
     */
    public void onSuccess(int code, String orderId, String convertCode);

    /**
     * 兑换礼品包失败
     * @param code 结果码
     * @param message 错误信息
     */
    public void onFailed(int code, String message);

}
