/*
 * Lists the CP constants, each carrying a fixed 32-character hex string that getValue returns;
 * there is no lookup from string back to constant, so callers compare getValue results themselves.
 */
package com.dalnezo.common.internal;

/**
 * 联运平台 CP 枚举
 */
public enum YmCp {

  CQ("fc3c6314d9826db60f65eb03558cf46f"),
  YM("9e02972c16357022792f52833180b1eb"),
  YZY("9c4df91bdc7b0da9ef1820dbec65d42b"),
  MY("5263031953c34a09f7a7dd10bd6db729"),
  ZJ("8c571e5182eb03879dffb27481615b76"),
  YF("794734cd5e46f64aae94630ba40eb26d"),
  XXF("a80d2623590169938b421d52cb7f30b7"),
  ZY("4ca4f8291d4ff631fa64ed451281bc39"),
  LW("ce9abea14ec20731518168385714304c"),
  HLD("cfa965e6034df30285234f8f540d99ab");

  private String value;

  YmCp(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

}
