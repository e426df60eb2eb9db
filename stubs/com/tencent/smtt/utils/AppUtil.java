/*
 * Stand-in for the X5 web core SDK's AppUtil (not served by any registry): facts of the app and
 * the device, asked of Android. See README.
 */
package com.tencent.smtt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class AppUtil {
    private static final List<String> CORE_ABIS = Arrays.asList("armeabi", "armeabi-v7a", "arm64-v8a", "x86", "x86_64");

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * The app's manifest meta-data under key, as text; null when absent.
     */
    public static String getAppMetadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's first ABI; empty when Android names none.
     */
    public static String getDeviceCpuabi() {
        return Build.SUPPORTED_ABIS.length == 0 ? "" : Build.SUPPORTED_ABIS[0];
    }

    /**
     * Whether the core is built for the ABI.
     */
    public static boolean isCpuValid(String cpuAbi) {
        return CORE_ABIS.contains(cpuAbi);
    }

    public static boolean is64BitImpl() {
        return Process.is64Bit();
    }

    /**
     * The subscriber id; empty when the app may not read it.
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The SDK's id for this install, made once.
     */
    public static String getSDKUID(Context context) {
        return installId(context, "sdk_uid");
    }

    /**
     * The check's id for this install, made once.
     */
    public static String getGuid(Context context) {
        return installId(context, "guid");
    }

    private static synchronized String installId(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("tbs_install_ids", Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
