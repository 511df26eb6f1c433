/*
 * Integer codes for the phone, tablet and box device types.
 */
package com.dalnezo.common.internal;

/**
 * 设备类型
 */
public interface DeviceType {

  int PHONE = 4;
  int TABLET = 5;
  int BOX = 7;

}
