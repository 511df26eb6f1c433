package com.dalnezo.pay;

/**
 * Gets one unfinished order at a time.
 */
public interface PayCallbackListener {

    /**
     * 支付回调接口
     *
     * @param missOrder 漏单信息
     */
    void missOrder(OrderInfo missOrder);
}
