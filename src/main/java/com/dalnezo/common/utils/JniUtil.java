package com.dalnezo.common.utils;

import com.unity3d.player.UnityPlayer;

public class JniUtil {

    /**
     * Hands the message to the Unity game object's method.
     */
    public static void javaCallUnity(String gameObject, String method, String message) {
        // This works only while a Unity player is running; the message arrives as one string.
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
