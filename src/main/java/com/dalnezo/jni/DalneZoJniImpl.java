/*
 * Bridges calls between Java code and Unity through the native library "dalnezo". The native
 * methods supply strings, including the class and method names that the two reflection helpers
 * look up and call statically. Reporting and sending methods combine those strings into a
 * callback, and the fetch methods hand their arguments straight to native code.
 */
package com.dalnezo.jni;

import com.dalnezo.common.utils.JniUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DalneZoJniImpl implements UnityBridge {

    static {
        // Runs on class load, so the class can't be used without this library; all native methods
        // below depend on it.
        System.loadLibrary("dalnezo");
    }

    public native String getAn();

    public native String getRs();

    public native String getRf();

    public native String getUa(String arg1, String arg2);

    public native String vbs();

    public native String vbf();

    public native String vbsp();

    public native String vbfp();

    public native String getPp(String arg1, String arg2);

    public native String va();

    public native String jcu();

    public native String jcum();

    public native String jcc();

    public native String jccm();

    @Override
    public void reportRs() {
        // The empty third argument fills the callback's three-String signature; reportRf differs
        // only in using getRf.
        invokeUnityCallback(getAn(), getRs(), "");
    }

    @Override
    public void reportRf() {
        invokeUnityCallback(getAn(), getRf(), "");
    }

    @Override
    public String fetchUa(String arg1, String arg2) {
        return getUa(arg1, arg2);
    }

    @Override
    public void sendVbsToUnity() {
        // Routes through JniUtil instead of the reflection helper; sendVbfToUnity uses the same
        // three-value pattern with vbf and vbfp.
        JniUtil.javaCallUnity(va(),vbs(),vbsp());
    }

    @Override
    public void sendVbfToUnity() {
        JniUtil.javaCallUnity(va(),vbf(),vbfp());
    }

    @Override
    public String fetchPp(String arg1, String arg2) {
        return getPp(arg1, arg2);
    }

    @Override
    public void invokeJavaStatic(String arg) {
        try {
            // Class and method name both come from native code; the method must be public, static
            // and take one String.
            Class clazz = Class.forName(jcc());
            Method method = clazz.getMethod(jccm(), String.class);
            // A null receiver makes this a static call.
            method.invoke(null, arg);
        } catch (ClassNotFoundException e) {
            // Every reflection failure is only printed; the caller gets no result or error back.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invokeUnityCallback(String arg1, String arg2, String arg3) {
        try {
            // Same lookup as invokeJavaStatic but with a three-String static method.
            Class clazz = Class.forName(jcu());
            Method method = clazz.getMethod(jcum(), String.class, String.class, String.class);
            method.invoke(null, arg1, arg2, arg3);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
