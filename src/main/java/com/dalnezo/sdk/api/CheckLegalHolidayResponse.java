/*
 * Holds the reply of the legal-holiday check: a holiday flag and the start and end of the legal
 * period, kept as strings exactly as set, with no parsing or validation.
 */
package com.dalnezo.sdk.api;

/**
 * 检查是否为法定节假日响应数据
 */
public class CheckLegalHolidayResponse {

    private boolean holiday;    // 是否为节假日
    private String legalBeginTime; // 法定时间段的开始时间
    private String legalEndTime;   // 法定时间段的结束时间

    public String getLegalBeginTime() {
        return legalBeginTime;
    }

    public String getLegalEndTime() {
        return legalEndTime;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public void setLegalBeginTime(String legalBeginTime) {
        this.legalBeginTime = legalBeginTime;
    }

    public void setLegalEndTime(String legalEndTime) {
        this.legalEndTime = legalEndTime;
    }
}
