package com.dalnezo.common.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code null} safe operations on {@link String}.
 */
public final class StringUtils {



    /**
     * Checks if a String is empty or null.

     * @param str  the String to check, may be null
     * @return {@code true} if the String is empty or null
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str){
        return !isEmpty(str);
    }

    /**
     * Checks if a String is whitespace, empty ("") or null.
      *
     * @param str  the String to check, may be null
     * @return {@code true} if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;
        // Null and length zero both count as blank before any character is examined.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str){
        return !isBlank(str);
    }


    /**
     * Builds the upper-case MD5 signature of the non-empty header fields, sorted by name.
     */
    public static String getSign(HttpHeader httpHeader) {

        Map<String, Object> headerMap = new HashMap<>();
        if (!isEmpty(httpHeader.getClientid())) {
            headerMap.put("clientid", httpHeader.getClientid());
        }
        if (!isEmpty(httpHeader.getPlatform())) {
            headerMap.put("platform", httpHeader.getPlatform());
        }
        if (!isEmpty(httpHeader.getChannel())) {
            headerMap.put("channel", httpHeader.getChannel());
        }
        if (!isEmpty(httpHeader.getApkname())) {
            headerMap.put("apkname", httpHeader.getApkname());
        }
        if (!isEmpty(httpHeader.getPtype())) {
            headerMap.put("ptype", httpHeader.getPtype());
        }
        if (!isEmpty(httpHeader.getOsver())) {
            headerMap.put("osver", httpHeader.getOsver());
        }
        // String.valueOf never yields an empty string here, so "ver" is always included, even when
        // its value prints as "null".
        if (!isEmpty(String.valueOf(httpHeader.getVer()))) {
            headerMap.put("ver", httpHeader.getVer());
        }
        if (!isEmpty(httpHeader.getTt())) {
            headerMap.put("tt", httpHeader.getTt());
        }

        // Sorting the names makes the signed string independent of HashMap order; both sides must
        // build it in the same order.
        Object[] key = headerMap.keySet().toArray(new String[0]);
        Arrays.sort(key);
        StringBuffer sb = new StringBuffer();
        for (Object o : key) {
            // Example with clientid "a" and ver 3: "clientid=a&ver=3&key=..." is hashed. Empty
            // fields are skipped entirely, not sent as "name=".
            sb.append(o + "=" + headerMap.get(o) + "&");
        }
        sb.append("key=YOUR_SIGN_KEY");
        // Upper-cased so the hex digest compares equal regardless of MD5Util's letter case.
        return MD5Util.getMD5String(sb.toString()).toUpperCase();
    }

    public static String getOneRandomStr(String[] strs) {
        String str = "";
        if (strs != null && strs.length > 0) {
            // Math.random() is below 1.0, so the index stays within 0 to length-1. A null or empty
            // array gives "".
            int randomIndex = (int) (Math.random() * strs.length);
            str = strs[randomIndex];
        }
        return str;
    }


}
