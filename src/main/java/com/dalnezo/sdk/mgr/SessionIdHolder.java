/*
 * Creates one random UUID prefixed "SID_" when the class loads and returns that same value for the
 * process's lifetime.
 */
package com.dalnezo.sdk.mgr;

import java.util.UUID;

public class SessionIdHolder {
    private static final String sessionId;

    static {
        sessionId = generateSessionId();
    }

    private static String generateSessionId() {
        return "SID_" + UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }
}
