/*
 * Holds the return code, timestamp and signature from the player signature check, all as strings.
 * It is filled either through setters after the no-argument constructor or by the three-argument
 * constructor.
 */
package com.dalnezo.sdk.api;

/**
 * 玩家签名验证返回数据
 */
public class CheckPlayerSignResponse {

    private String rtnCode; // 返回状态码
    private String ts;      // 时间戳
    private String rtnSign; // 返回的签名

    public CheckPlayerSignResponse() {
        super();
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public String getRtnSign() {
        return rtnSign;
    }

    public String getTs() {
        return ts;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnSign(String rtnSign) {
        this.rtnSign = rtnSign;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * The parameter order is code, then timestamp, then signature.
     */
    public CheckPlayerSignResponse(String rtnCode, String ts, String rtnSign) {
        this.rtnCode = rtnCode;
        this.ts = ts;
        this.rtnSign = rtnSign;
    }

}
