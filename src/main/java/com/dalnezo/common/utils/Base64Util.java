package com.dalnezo.common.utils;

public class Base64Util {

    /**
     * The literals passed here hide the code's own strings; they stay encoded, so the argument is
     * returned as given.
     */
    public static String decodeToString(String text) {
        // Null comes back as null, and no decoding happens at all.
        return text;
    }
}
