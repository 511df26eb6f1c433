/*
 * Groups shared SDK constants as nested types: an Orientation enum with int values, keys for
 * locally stored settings, ad type and ad action codes, event log codes, and a path separator.
 */
package com.dalnezo.common.internal;

/**
 * SDK公用常量类
 */
public class YmConstants {

  /**
   * getValue gives the int passed to YmInitParam.Builder.setScreenOrientation; an unset
   * orientation there is 0, which equals landscape.
   */
  public enum Orientation {
    landscape(0), portrait(1);

    private int value;

    Orientation(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * 公共配置键
   */
  public interface ConfigureKey {
    String GAME_CP_NAME = "game_cp_name";
    String IS_ENABLE_PAY = "is_enable_pay";
    String QUERY_MISS_ORDER_CALL_TIME = "query_miss_order_call_time";
    String LOGIN_PLAYER_ID = "login_player_id";
    String REQ_PERMISSION_STATE = "req_permission_state";
    String USER_OAID = "user_oaid";
    /**
     * Key under which UMengAnalytics.initUMOAID saves the OAID, kept apart from USER_OAID.
     */
    String USER_UM_OAID = "user_um_oaid";
    String USER_UNIQUE_ID = "user_unique_id";

  }

  /**
   * 联运平台的各种广告类型代码
   */
  public interface XAdTypeCode {
    String SPLASH = "splash";
    String BANNER_TEMPLATE = "banner_template";
    String BANNER_NATIVE = "banner_native";
    String INTERSTITIAL_TEMPLATE = "interstitial_template";
    String INTERSTITIAL_NATIVE = "interstitial_native";
    String VIDEO = "video";
  }

  /**
   * 联运平台的各种广告行为代码
   */
  public interface XAdActionCode {
    String LOADED = "loaded";
    String SHOW = "show";
    String CLICK = "click";
    String CLOSE = "close";
    String ERROR = "error";
  }

  /**
   * 联运平台的各种流水日志代码
   */
  public interface EventLogCode {
    String LOGIN = "login";
    String ENTER_GAME = "enter_game";
    String XAD = "xad";
    String XPAY = "xpay";
    String EXIT_GAME = "exit_game";
  }

  public interface DefaultConfigValue {
    char UNIX_SEPARATOR = '/';

  }

}
