/*
 * Wraps Umeng analytics calls in static methods so SDK exceptions never reach callers: each
 * wrapper catches the failure and logs only its message under TAG. The class keeps no state of its
 * own. The SDK holds that state, and the caller chooses the order of preInitUmengSDK,
 * submitPolicyGrantResult and initUmengSDK. initUMOAID saves the OAID into SettingSp, and
 * getChannel reads the channel from manifest meta-data.
 */
package com.dalnezo.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.dalnezo.common.internal.YmConstants.ConfigureKey;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SettingSp;

import java.util.Map;

/**
 * 友盟统计
 */
public class UMengAnalytics {

  private static final String TAG = "C7SDK@UMengAnalytics";

  private UMengAnalytics() {
  }

  /**
   * Forwards the user's consent to Umeng; a failure is only logged, so the caller gets no sign
   * whether it was accepted.
   */
  public static void submitPolicyGrantResult(Context context, boolean state) {
    try {
      UMConfigure.submitPolicyGrantResult(context, state);
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  public static void preInitUmengSDK(Context context) {
    try {
      UMConfigure.preInit(context, AnalyticsConfig.getAppkey(context), AnalyticsConfig.getChannel(context));
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  public static void initUmengSDK(Context context) {
    try {
      //设置false关闭输出log
      UMConfigure.setLogEnabled(false);
      // Logging is switched off before init so init runs quietly; page collection is set after
      // init in the same try, so if init throws, AUTO mode is never set.
      UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE,
          null);
      //设置页面采集方式为自动采集页面
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  /**
   * 调用友盟接口获取 OAID，非空时保存到本地配置
   */
  public static void initUMOAID(Context context) {
    // A null context returns before any SDK call, leaving any saved OAID unchanged.
    if (context == null) {
      return;
    }
    try {
      UMConfigure.getOaid(context, new OnGetOaidListener() {
        @Override
        public void onGetOaid(String oaid) {
          LogUtil.i(TAG, "UM_OAID: " + oaid);
          // An empty or null result is logged but not saved, so an OAID saved earlier survives.
          if (!TextUtils.isEmpty(oaid)) {
            SettingSp.getInstance().setStringValue(ConfigureKey.USER_UM_OAID, oaid);
          }
        }
      });
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  public static void killProcess(Context context) {
    try {
      MobclickAgent.onKillProcess(context);
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  /**
   * Only NameNotFoundException is caught, so a null context throws NullPointerException to the
   * caller rather than returning "undefined".
   */
  public static String getChannel(Context context) {
    String ret = "undefined";
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null && applicationInfo.metaData != null) {
          // String.valueOf also takes a channel that the manifest gives as a number. A missing key
          // keeps the "undefined" default.
          Object channel = applicationInfo.metaData.get("UMENG_CHANNEL");
          if (channel != null) {
            ret = String.valueOf(channel);
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      LogUtil.e(TAG, e.getMessage());
    }
    return ret;
  }

  /**
   * 事件上报
   */
  public static void reportEventObject(Context context, String id, Map<String, Object> map) {
    try {
      // The map goes to the SDK as given, and SDK errors are logged, not rethrown.
      MobclickAgent.onEventObject(context, id, map);
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

}
