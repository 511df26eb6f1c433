/*
 * Contract for the Java–Unity bridge: reporting calls, sends to Unity, string fetches and
 * reflective static calls.
 */
package com.dalnezo.jni;

public interface UnityBridge {

    void reportRs();

    void reportRf();

    String fetchUa(String itemId, String typeNo);


    void sendVbsToUnity();

    void sendVbfToUnity();

    String fetchPp(String itemId, String typeNo);


    void invokeJavaStatic(String arg1);

    void invokeUnityCallback(String arg1, String arg2, String arg3);
}
