package com.dalnezo.pay;

/**
 * Called once for each order that was found unfinished.
 */
public interface PayQueryMissOrderListener {
    /**
     * 查询漏单接口
     *
     * @param orderInfo 漏单信息
     */
    void missOrder(OrderInfo orderInfo);
}
