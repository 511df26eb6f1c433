/*
 * Holds server time information as set by its caller: a date string, a date-time string and a
 * numeric timestamp, with no conversion between them.
 */
package com.dalnezo.sdk.api;

/**
 * 服务器时间信息返回数据
 */
public class ServerInfoResponse {

    private String serverDate;
    private String serverDateTime;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long serverTimestamp;

    public String getServerDate() {
        return serverDate;
    }

    public String getServerDateTime() {
        return serverDateTime;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setServerDateTime(String serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }
}
