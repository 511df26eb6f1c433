package com.dalnezo.sdk.mgr;

/**
 * 兑换礼品包对外监听接口
 */
public interface GiftExchangeListener {

    /**
     * 兑换礼品包成功
     * @param exchangeCodeType 兑换码类型
     * @param giftCode 礼包码
     * @param giftName 礼包名
     */
    public void onSuccess(int exchangeCodeType, String giftCode, String giftName);

    /**
     * 兑换礼品包失败
     * @param code 结果码
     * @param message 错误信息
     */
    public void onFailed(int code, String message);

}
