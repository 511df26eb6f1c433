/*
 * Holds request header values as a mutable bean with one getter and setter for each private field.
 * When it is passed to GsonUtils.parseBeanToJson, each field is written under its own name. Fields
 * left null are omitted under Gson's default settings.
 */
package com.dalnezo.common.utils;

public class HttpHeader {

    /**
     * An Integer rather than an int, so an unset version stays null instead of defaulting to 0.
     */
    private Integer ver;
    private String apkname;
    private String clientid;
    private String ptype;
    private String osver;
    private String sign;
    private String ua;
    private String channel;
    private String platform;
    private String tt;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public Integer getVer() {
        return ver;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
