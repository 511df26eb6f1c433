/*
 * A mutable holder for one order, passed to PayApi.onPay and handed back through PayResultCallback
 * and the missing-order listeners. Getters and setters read and write the fields directly with no
 * checks, so an unset String reads as null and an unset int as 0.
 */
package com.dalnezo.pay;

public class OrderInfo {

    /**
     * addTime : 订单创建时间
     * callbackMethod : unity回调的函数
     * callbackObject : unity回调的Object
     * cpExtra : CP自定义数据
     * cpOrderId : CP的订单号
     * payStatus : 支付状态
     * price : 提供的价格保留位
     * productCode : 请求商品类id
     * productCount : 请求商品的数量
     * productId : 商品ID
     * productName : 商品名称
     * rewardStatus : 发货状态
     * transNo : 渠道交易号
     */

    private String addTime;
    private String callbackMethod;
    private String callbackObject;
    private String cpExtra;
    private String cpOrderId;
    /**
     * Extra data with a getter and setter like the rest; it does not appear in the field list
     * above.
     */
    private String extData;
    /**
     * An int that starts at 0, so an order whose status was never set reads the same as one set to
     * 0; rewardStatus behaves the same way.
     */
    private int payStatus;
    /**
     * Whole number only; the value is stored exactly as given, with no unit conversion or range
     * check.
     */
    private int price;
    private String productCode;
    /**
     * Not validated, so zero or negative counts are kept as given.
     */
    private int productCount;
    private String productId;
    private String productName;
    private int rewardStatus;
    private String transNo;

    public String getAddTime() {
        return addTime;
    }

    public String getCallbackMethod() {
        return callbackMethod;
    }

    public String getCallbackObject() {
        return callbackObject;
    }

    public String getCpExtra() {
        return cpExtra;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtData() {
        return extData;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public String getTransNo() {
        return transNo;
    }

    /**
     * Setters overwrite the current value, null included, and return nothing, so they can't be
     * chained.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setCallbackObject(String callbackObject) {
        this.callbackObject = callbackObject;
    }

    public void setCpExtra(String cpExtra) {
        this.cpExtra = cpExtra;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }
}
