/*
 * Static helpers for an Android SDK layer: device and OS identifiers, package and manifest
 * meta-data lookups, network and install checks, toasts, and lookups keyed by a cp name. Many
 * methods catch their own exceptions and fall back to "", "Undefined", null or false, so callers
 * must test for these values rather than catch errors. The class keeps no state of its own. Shared
 * state lives in a hidden file on external storage, written by writeUidToFile and read back by
 * readUidFromFile, in SharedInfoService for the daily open counter, and in SettingSp for the cp
 * name that getLocalLegalContent uses to rewrite asset text.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalnezo.common.internal.YmCp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SDKUtils {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "C7SDK@Utils";

    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private SDKUtils() {
    }

    /**
     * 获取设备IMEI，失败时返回空字符串
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            //TelephonyManager获取IMEI号需要申明权限 android.permission.READ_PHONE_STATE
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 26 getDeviceId is called directly. From 26 on, getImei is looked up by
            // reflection so the class still loads against older framework stubs. Any failure,
            // including a missing permission or a null result path, leaves the empty string.
            imei = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? telephonyManager.getDeviceId() : (String) telephonyManager.getClass().getMethod("getImei").invoke(telephonyManager);
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * 从文件中读取内容
     */
    public static String readUidFromFile(Context context) {
        // Returns "" when external storage is not mounted, when the file does not exist, or when
        // reading fails; the failure is only printed.
        String state = Environment.getExternalStorageState();
        String filename = ".ym_guid";
        String res = "";
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(path + "/", filename);
            if (file.exists()) {
                try {
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "utf-8");
                    BufferedReader br = new BufferedReader(isr);
                    try {
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            // readLine strips line terminators and this loop appends "\n" after
                            // every line, including the last. So a file holding "abc", as
                            // writeUidToFile writes it, reads back as "abc\n", and callers
                            // comparing against the written value must trim first.
                            res += line + "\n";
                        }
                    } finally {
                        // The finally block closes the reader even when readLine throws, so the
                        // stream is released before the IOException reaches the catch below.
                        br.close();
                        isr.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return res;
    }


    /**
     * 写文件
     *
     * @param context 上下文
     * @param content 内容
     */
    public static void writeUidToFile(Context context, String content) {
        // Uses the same file name and directory as readUidFromFile, and the two must stay in step
        // for the value to round-trip.
        String filename = ".ym_guid";
        String state = Environment.getExternalStorageState();

        // When storage is not mounted the write is skipped silently and the caller gets no signal.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(path + "/", filename);
            if (file.exists()) {
                file.mkdir();
            }
            FileOutputStream fos;
            BufferedWriter bw;
            // Append is false, so each call replaces the whole file with content, written as UTF-8
            // with no trailing newline.
            fos = new FileOutputStream(file, false);
            bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
            try {
                bw.write(content);
                bw.flush();
            } finally {
                // Closing the BufferedWriter also closes the wrapped OutputStreamWriter and
                // FileOutputStream.
                bw.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除Unity引擎Android9.0关闭弹框
     */
    public static void closeAndroidPDialog() {
        // This only acts on API 28 (Android 9). On every other level the method returns without
        // touching framework internals.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            // 如果android版本不是9.0的就不该改
            return;
        }

        // Each reflective step has its own try block, so a failure in the PackageParser lookup
        // still lets the ActivityThread flag below be set.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
        try {
            // The flag is set on the process's current ActivityThread object, fetched through the
            // static currentActivityThread method with a null receiver. Setting it to true makes
            // the framework treat its hidden-API warning dialog as already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cls.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ApplicationMetaData标签数据
     */
    public static String getApplicationMetaData(Context context, String type, String key) {
        // Returns "" only when ApplicationInfo cannot be loaded. A missing string key gives null,
        // and a missing INT key gives "0".
        String data = "";
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
        if (ai != null) {
            // The literal "INT" selects getInt, which returns 0 for an absent key. Any other type
            // reads a string, which may be null for an absent key. No meta-data at all reads as
            // an empty bundle.
            Bundle metaData = ai.metaData != null ? ai.metaData : Bundle.EMPTY;
            // type must not be null, because equals is called on it and no exception handler
            // covers this line.
            if (type.equals("INT")) {
                data = String.valueOf(metaData.getInt(key));
            } else {
                data = metaData.getString(key);
            }

            LogUtil.i(TAG, "ApplicationMetaData：" + "name=" + key + ", value=" + data);
            return data;
        } else {
            LogUtil.e(TAG, "getApplicationMetaData ApplicationInfo is null");
        }
        return "";
    }

    /**
     * 获取ActivityMetaData标签数据
     */
    public static String getActivityMetaData(Context context, String key) {
        // context must be an Activity; the cast is outside the try, so any other Context throws
        // ClassCastException to the caller.
        ActivityInfo ai = null;
        try {
            ai = context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        if (ai != null) {
            // A present ActivityInfo with an absent key yields null, not "", so callers may see
            // either value for "not found".
            return (ai.metaData != null ? ai.metaData : Bundle.EMPTY).getString(key);
        }
        return "";
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            // The label is read through its resource id. If the manifest gives the label as a
            // literal string, labelRes is 0, getString throws Resources.NotFoundException, the
            // catch swallows it and "" is returned.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRid = pi.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static synchronized String getPackageName(Context context) {
        String packageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a null context, is swallowed and gives "".
            packageName = pi.packageName;
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 获取应用版本信息
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Returns null when the lookup throws, since pi is only replaced after a successful call.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
        }
        return pi;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Reads through getPackageInfo, which gives null if the package lookup threw.
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取联系我们
     */
    public static String getContactUs(String cpName) {
        // Each known cp name maps to a Base64 string that is decoded before it is returned. An
        // unknown name returns the literal "Undefined" undecoded. A null cpName makes equals
        // throw, the catch swallows it, and "Undefined" is returned.
        String contactUs = "Undefined";
        try {
            if (cpName.equals("CQ")) {
                contactUs = "MzE3NTIxNzM3MkBxcS5jb20=";
            } else if (cpName.equals("YM")) {
                contactUs = "MjEwOTQ2NDc5MkBxcS5jb20=";
            } else if (cpName.equals("YZY")) {
                contactUs = "MjA2OTM4NTY1QHFxLmNvbQ==";
            } else if (cpName.equals("MY")) {
                contactUs = "MTc4OTk5MDgzNEBxcS5jb20=";
            } else if (cpName.equals("ZJ")) {
                contactUs = "MjU3OTgyNzAwN0BxcS5jb20=";
            } else if (cpName.equals("YF")) {
                contactUs = "MzYxNDY0MzQyMEBxcS5jb20=";
            } else if (cpName.equals("XXF")) {
                contactUs = "NTQ1MjU0NzgyQHFxLmNvbQ==";
            } else if (cpName.equals("ZY")) {
                contactUs = "MjM5MTU3NjQ1NUBxcS5jb20=";
            } else if (cpName.equals("LW")) {
                contactUs = "MjgxNTQ4MTk4OUBxcS5jb20=";
            } else {
                contactUs = "Undefined";
            }

            // The guard keeps the "Undefined" marker from being passed to the decoder, so callers
            // can test for it by plain string comparison.
            if (!TextUtils.isEmpty(contactUs) && !contactUs.equals("Undefined")) {
                contactUs = Base64Util.decodeToString(contactUs);
            }
            LogUtil.i(TAG, "getContactUs cpName=" + cpName + ", contactUs=" + contactUs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactUs;
    }

    /**
     * 获取用户协议网址
     */
    public static String getAgreementUrl(String cpName) {
        // Same lookup scheme as getContactUs: known names give a decoded string, unknown names
        // give "Undefined", and a null name is caught and also gives "Undefined".
        String agreementUrl = "Undefined";
        try {
            if (cpName.equals("CQ")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRrdG1iV3B1YlU5MGMyRjU=";
            } else if (cpName.equals("YM")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRraDJVblpVVkZKMFpVMXQ=";
            } else if (cpName.equals("YZY")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRtMUljMUp0ZUV0bGVVNU4=";
            } else if (cpName.equals("MY")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRsVkVRMGgyVjFSRVFYZGo=";
            } else if (cpName.equals("ZJ")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRtVk1SRXRTY1hObFNFOUU=";
            } else if (cpName.equals("YF")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRrdGhiSFp0V1hsR2FWQjI=";
            } else if (cpName.equals("XXF")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRsRkNXRTlxUmxwSGEzbG4=";
            } else if (cpName.equals("ZY")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRucERSSEpLUVV0bVYxWnI=";
            } else if (cpName.equals("LW")) {
                agreementUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRtUnpjMFJRVUhOa1YwMU4=";
            } else {
                agreementUrl = "Undefined";
            }

            if (!TextUtils.isEmpty(agreementUrl) && !agreementUrl.equals("Undefined")) {
                agreementUrl = Base64Util.decodeToString(agreementUrl);
            }
            LogUtil.i(TAG, "getContactUs cpName=" + cpName + ", agreementUrl=" + agreementUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agreementUrl;
    }

    /**
     * 获取隐私协议网址
     */
    public static String getPrivacyUrl(String cpName) {
        // Same lookup scheme as getContactUs and getAgreementUrl, with its own table of encoded
        // values for each cp name.
        String privacyUrl = "Undefined";
        try {
            if (cpName.equals("CQ")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRuVlJaVTV5YzBwbmMyZFk=";
            } else if (cpName.equals("YM")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRrcEpkbFprZDJsbGJuTlU=";
            } else if (cpName.equals("YZY")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRrSlpaWFo2WmxObFJHMTU=";
            } else if (cpName.equals("MY")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRtdDNTSHBzVjNCUFZFUnk=";
            } else if (cpName.equals("ZJ")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRtWm1aSE5oVWxkSGNFRnE=";
            } else if (cpName.equals("YF")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRsQjBVbkZ2VkdwMFoybHU=";
            } else if (cpName.equals("XXF")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRtcEpja1ppWjFsMFkzWmw=";
            } else if (cpName.equals("ZY")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRrTnBZblp5ZGtGYVNsVkM=";
            } else if (cpName.equals("LW")) {
                privacyUrl = "aHR0cHM6Ly9kb2NzLnFxLmNvbS9kb2MvRFRsUjJTVkJhYWs1RFZXVmE=";
            } else {
                privacyUrl = "Undefined";
            }

            if (!TextUtils.isEmpty(privacyUrl) && !privacyUrl.equals("Undefined")) {
                privacyUrl = Base64Util.decodeToString(privacyUrl);
            }
            LogUtil.i(TAG, "getContactUs cpName=" + cpName + ", privacyUrl=" + privacyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privacyUrl;
    }

    // 反射调用 gamelib.GameApi.postShowRateAds
    private void sendUnityEvent(int count) {
        // The method is looked up with the boxed Integer class, so it matches only a static
        // postShowRateAds declared with an Integer parameter, not int. The null receiver means it
        // must be static, and count is autoboxed at invoke.
        Class classType;
        try {
            classType = Class.forName("gamelib.GameApi");
            Method method = classType.getMethod("postShowRateAds", new Class[]{Integer.class});
            method.invoke(null, count);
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


    /**
     * 判断是否安装了指定包名的应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Scans the full installed-package list for an exact package-name match. packageName must
        // be non-null, or equals throws. On Android 11 and later the list holds only packages
        // visible to the caller, so an installed but hidden app reads as false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);

        for (PackageInfo pi : pinfo) {
            if (packageName.equals(pi.packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network. Otherwise the
        // result is the active network's isAvailable flag.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 显示Toast
     */
    public static void showToast(Context context, final String message) {
        // A null or empty message shows nothing. The toast is posted through runOnUiThread, so
        // this may be called from a background thread, but context must be an Activity or the cast
        // throws.
        if (!TextUtils.isEmpty(message)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 获取CP惟一标识
     */
    public static String getGameCpId(String cpName) {
        String cpId = "";
        try {
            // Compares against enum constant names, so matching is exact and case-sensitive.
            // Constant names are unique, so at most one entry sets cpId. No match, or a null
            // cpName, gives "".
            for (YmCp instance : YmCp.values()) {
                if (instance.name().equals(cpName)) {
                    cpId = instance.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpId;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context, int pid) {
        // Returns null when the system gives no process list or when no running process has the
        // given pid; otherwise it returns that process's name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 记录App当天打开次数，日期变化时重新计数
     */
    public static void setAppOpenCount(Context context) {
        // Keeps a per-day counter in SharedInfoService. When the stored date is empty or differs
        // from today, the date is replaced and the count is reset to 0 before the increment. For
        // example, a stored count of 4 from a previous day becomes 1, while 4 from today becomes
        // 5.
        try {
            String date = DateUtils.getTodayDate();
            String lastDate = SharedInfoService.getInstance(context).getTodayDate();
            if (TextUtils.isEmpty(lastDate) || !lastDate.equals(date)) {
                SharedInfoService.getInstance(context).setTodayDate(date);
                SharedInfoService.getInstance(context).setAppOpenCount(0);
            }
            // The count is read again after a possible reset, so the increment always starts from
            // the stored value for today.
            int count = SharedInfoService.getInstance(context).getAppOpenCount();
            SharedInfoService.getInstance(context).setAppOpenCount(count + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取系统机型
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getCpName() {
        // Reads the cp name from SettingSp under the key "game_cp_name"; getLocalLegalContent
        // branches on this value.
        return SettingSp.getInstance().getStringValue("game_cp_name");
    }

    /**
     * 从本地读取协议内容，并按CP替换公司名称和联系邮箱
     */
    public static String getLocalLegalContent(Activity context, String res) {
        // Returns "" for a null Activity, and also when the asset cannot be opened or read.
        if (context == null) {
            return "";
        }
        // The asset name is res plus ".txt", so res "privacy" opens "privacy.txt" from the assets
        // root.
        String resName = res + ".txt";
        String contentString = "";
        InputStream in;
        try {
            in = context.getAssets().open(resName);
            // The reader uses the platform default charset, and the loop below joins lines with no
            // separator, so line breaks in the asset are lost in the returned text.
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                bf.close();
            }
            contentString = sb.toString();
            // Only IOException is caught, so a null cp name from SettingSp makes equals throw to
            // the caller.
            String cpName = SDKUtils.getCpName();
            if (cpName.equals("YM")) {
                // replaceAll treats its first argument as a regular expression, so each "." in the
                // pattern matches any character. For each matched cp name the full company name is
                // replaced first, then the short name, then the contact address. A cp name with no
                // branch leaves the text as read.
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Bravo Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Bravo Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-bravo@mail.example");
            } else if (cpName.equals("YZY")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Charlie Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Charlie Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-charlie@mail.example");
            } else if (cpName.equals("MY")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Delta Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Delta Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-delta@mail.example");
            } else if (cpName.equals("ZJ")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Echo Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Echo Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-echo@mail.example");
            } else if (cpName.equals("YF")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Foxtrot Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Foxtrot Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-foxtrot@mail.example");
            } else if (cpName.equals("XXF")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Golf Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Golf Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-golf@mail.example");
            } else if (cpName.equals("ZY")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Hotel Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Hotel Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-hotel@mail.example");
            } else if (cpName.equals("LW")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "India Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "India Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-india@mail.example");
            } else if (cpName.equals("HLD")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Juliet Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Juliet Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-alpha@mail.example");
            } else if (cpName.equals("HLD")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Juliet Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Juliet Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-alpha@mail.example");
            } else if (cpName.equals("YCHD")) {
                contentString = contentString.replaceAll("Alpha Example Studio Co., Ltd.", "Kilo Example Studio Co., Ltd.");
                contentString = contentString.replaceAll("Alpha Example Studio", "Kilo Example Studio");
                contentString = contentString.replaceAll("contact-alpha@mail.example", "contact-kilo@mail.example");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentString;
    }

}
