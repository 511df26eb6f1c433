/*
 * Holds SDK start-up options as an immutable value made with the nested Builder. The setters
 * record each option and return the Builder for chaining, and build copies every field into a new
 * YmInitParam. Because the copy happens in the constructor, later setter calls on the same Builder
 * leave an already built param unchanged.
 */
package com.dalnezo.common.internal;

/**
 * SDK 的初始化参数
 */
public class YmInitParam {

  private static final String TAG = "YmInitParam";

  private int screenOrientation;
  private boolean enableLog;
  private boolean enableAdManager;
  private boolean enableAttributionAnalytics;
  private boolean enablePay;
  private String appId;
  private String appKey;
  private String gameCp;

  /**
   * Reads the builder's fields directly, so a null builder throws NullPointerException.
   */
  public YmInitParam(Builder builder) {
    this.screenOrientation = builder.screenOrientation;
    this.enableLog = builder.enableLog;
    this.enableAdManager = builder.enableAdManager;
    this.enableAttributionAnalytics = builder.enableAttributionAnalytics;
    this.enablePay = builder.enablePay;
    this.appId = builder.appId;
    this.appKey = builder.appKey;
    this.gameCp = builder.gameCp;
  }

  public int getScreenOrientation() {
    return screenOrientation;
  }

  public boolean isEnableLog() {
    return enableLog;
  }

  public boolean isEnableAdManager() {
    return enableAdManager;
  }

  public boolean isEnableAttributionAnalytics() {
    return enableAttributionAnalytics;
  }

  public boolean isEnablePay() {
    return enablePay;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppKey() {
    return appKey;
  }

  public String getGameCp() {
    return gameCp;
  }


  public static class Builder {
    /**
     * Unset fields keep Java defaults of 0, false and null; a screenOrientation of 0 equals
     * Orientation.landscape's value, which is why landscape is the documented default.
     */
    private int screenOrientation;
    private boolean enableLog;
    private boolean enableAdManager;
    private boolean enableAttributionAnalytics;
    private boolean enablePay;
    private String appId;
    private String appKey;
    private String gameCp;

    /**
     * 设置游戏渲染方向：{@link YmConstants.Orientation}
     * 默认值：landscape
     */
    public Builder setScreenOrientation(int screenOrientation) {
      // Any int is accepted; nothing limits it to the Orientation values 0 and 1.
      this.screenOrientation = screenOrientation;
      return this;
    }

    /**
     * 是否允许支持日志输入
     * 默认值： false
     * @param enable true 允许; false 不允许
     */
    public Builder setEnableLog(boolean enable) {
      this.enableLog = enable;
      return this;
    }

    /**
     * 是否允许支持广告管理器
     * 默认值：false
     *
     * @param enable true 允许; false 不允许
     */
    public Builder setEnableAdManager(boolean enable) {
      this.enableAdManager = enable;
      return this;
    }

    /**
     * 是否允许支持归因分析
     * 默认值：false
     *
     * @param enable true 允许; false 不允许
     */
    public Builder setEnableAttributionAnalytics(boolean enable) {
      this.enableAttributionAnalytics = enable;
      return this;
    }

    /**
     * 是否允许支持支付
     * 默认值：false
     *
     * @param enable true 允许; false 不允许
     */
    public Builder setEnablePay(boolean enable) {
      this.enablePay = enable;
      return this;
    }

    public Builder setAppId(String appId) {
      // No null or empty check, so getAppId returns whatever was set, null included.
      this.appId = appId;
      return this;
    }

    public Builder setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    public Builder setGameCp(String gameCp) {
      this.gameCp = gameCp;
      return this;
    }

    public YmInitParam build() {
      return new YmInitParam(this);
    }

  }

}
