/*
 * Reads ad position codes from the ymconf.json asset. getYmConf loads and parses the whole file,
 * and the two private helpers pull either one string or an id-to-code map out of it. Nothing is
 * cached, so each helper call re-reads and re-parses the asset. The public getters return fixed
 * values without reading the file.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfUtil {

  private static final String TAG = "C7SDK@ConfUtil";

  /**
   * 读取 assets 中的 ymconf.json 配置
   *
   * @param context
   */
  private static JSONObject getYmConf(Context context) {
    StringBuilder sb = new StringBuilder();
    AssetManager am = context.getAssets();
    InputStreamReader isr = null;
    BufferedReader br = null;
    try {
      // A missing asset throws IOException here; the builder stays empty, so the parse below fails
      // and the method returns null.
      isr = new InputStreamReader(am.open("ymconf.json"));
      br = new BufferedReader(isr);
      String line;
      while ((line = br.readLine()) != null) {
        // Lines are joined without newlines, which JSON does not need between tokens.
        sb.append(line);
      }
    } catch (IOException e) {
      LogUtil.e(TAG, e.getMessage());
    } finally {
      if (isr != null) {
        try {
          isr.close();
        } catch (IOException e) {
          LogUtil.e(TAG, e.getMessage());
        }
      }
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          LogUtil.e(TAG, e.getMessage());
        }
      }
    }
    try {
      LogUtil.i(TAG, "ymconf：" + sb.toString());
      return new JSONObject(sb.toString());
    } catch (JSONException e) {
      LogUtil.e(TAG, e.getMessage());
    }
    return null;
  }

  /**
   * 获取代码配置
   *
   * @param context
   */
  private static String getStrPositionId(Context context, String key) {
    String positionId = "";
    try {
      JSONObject jsonObject = getYmConf(context);
      if (jsonObject != null) {
        // A missing key and an unreadable config both yield the empty string.
        positionId = jsonObject.optString(key, "");
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
    LogUtil.i(TAG, key + ":" + positionId);
    return positionId;
  }

  /**
   * 获取数组代码配置
   *
   * @param context
   */
  private static Map<Integer, String> getArrayPositions(Context context, String key) {
    Map<Integer, String> positions = new HashMap<>();
    try {
      JSONObject jsonObject = getYmConf(context);
      if (jsonObject != null) {
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray != null) {
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            if (json != null) {
              // A missing id becomes key 0 and a repeated id keeps the last code, e.g.
              // [{"id":1,"code":"a"},{"id":1,"code":"b"}] gives {1=b}; array entries that are not
              // objects are skipped.
              positions.put(json.optInt("id", 0), json.optString("code", ""));
              LogUtil.i(TAG, key + ":" + json.toString());
            }
          }
        }
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
    return positions;
  }


  /**
   * 获取开屏的代码配置
   *
   * @return 固定返回空字符串
   */
  public static String getSplashPositionId(Context context) {
    return "";
  }

  /**
   * 获取横幅的代码配置
   *
   * @return 固定返回空字符串
   */
  public static String getBannerPositionId(Context context) {
    return "";
  }

  /**
   * 获取插屏的代码配置
   *
   * @return 固定返回 null
   */
  public static Map<Integer, String> getInterstitialPositions(Context context) {
    return null;
  }

  /**
   * 获取激励视频的代码配置
   *
   * @return 固定返回 null
   */
  public static Map<Integer, String> getRewardVideoPositions(Context context) {
    return null;
  }

}
