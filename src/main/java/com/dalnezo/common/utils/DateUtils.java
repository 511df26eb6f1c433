/*
 * Converts between Date and formatted strings with SimpleDateFormat, creating a new formatter on
 * each call.
 */
package com.dalnezo.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期函数类
 */
public class DateUtils {

  /**
   * 默认的日期格式
   */
  public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

  /**
   * 字符串转成日期
   *
   * @param date   日期
   * @param format 日期的字符串格式
   * @return 返回日期格式
   */
  public static Date str2Date(String date, String format) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    Date date2 = null;
    try {
      // On a parse failure the current time is returned instead of null, so callers cannot tell
      // bad input from now.
      date2 = simpleDateFormat.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
      date2 = new Date();
    }
    return date2;
  }

  /**
   * 日期转换成字符串
   *
   * @param date   日期
   * @param format 日期的字符串格式
   * @return 返回日期字符串
   */
  public static String date2Str(Date date, String format) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    return simpleDateFormat.format(date);
  }

  /**
   * Returns today as yyyy-MM-dd in the default time zone, or the empty string if formatting
   * throws.
   */
  public static String getTodayDate() {
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      Date currentTime = new Date(System.currentTimeMillis());
      return format.format(currentTime);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

}
