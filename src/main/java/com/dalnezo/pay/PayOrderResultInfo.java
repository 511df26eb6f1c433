/*
 * A plain holder for a payment result: user id, transaction number and the order number. The
 * constructors fill one, two or all three fields, and any field a constructor skips stays null
 * until its setter is called.
 */
package com.dalnezo.pay;

public class PayOrderResultInfo {
    private String uid;
    private String transNo;//交易号
    private String cpOrderNumber;

    public PayOrderResultInfo() {
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getUid() {
        return uid;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PayOrderResultInfo(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public PayOrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    /**
     * Argument order is uid, then order number, then transaction number, which differs from the
     * two-argument form's order.
     */
    public PayOrderResultInfo(String uid
            , String cpOrderNumber,String transNo) {
        this.uid = uid;
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;

    }
}
