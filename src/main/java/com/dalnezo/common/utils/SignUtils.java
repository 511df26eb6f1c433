package com.dalnezo.common.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Request sign, in the manner of StringUtils.getSign: the non-empty headers sorted by name as
     * "name=value&", then "key=" + appTag, MD5, upper case.
     */
    public static String getSign(Map<String, String> headers, String appTag) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String.compareTo, case-sensitive, and a null key throws. E.g.
        // {b=2, a=1, c=""} with tag T signs "a=1&b=2&key=T".
        for (Map.Entry<String, String> entry : new TreeMap<>(headers).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(appTag);
        return MD5Util.getMD5String(sb.toString()).toUpperCase();
    }
}
