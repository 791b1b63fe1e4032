/*
 * Static helpers that read the installed package's version code and name, a device identifier, an
 * installation identifier, and the build's brand, model and OS release. Each package lookup uses
 * AppInitializer.APPLICATION_ID, not the passed context's own package name. A lookup failure is
 * logged and turned into a fallback value instead of being thrown.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App versionCode versionName
 */
public class AppInfo {
    /**
     * 获取app version code
     */
    public static int getVersionCode(Context context) {
        // -1 is what callers get when the package lookup throws.
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(AppInitializer.APPLICATION_ID, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            AppLogger.error("get version code failed ! the exception is " + e.getMessage());
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays empty only when the lookup throws; a package that declares no versionName yields
        // null instead.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(AppInitializer.APPLICATION_ID, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            AppLogger.error("get version code failed ! the exception is " + e.getMessage());
        }
        return versionName;
    }

    /**
     * 优先获取MAC地址，若为空则用备用方式获取
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // The first source counts as missing when TextUtil.isEmpty says so. The fallback's result
        // is only null-checked, so an empty string can come back but never null.
        String id = DeviceUtils.getMacAddress();
        if (TextUtil.isEmpty(id)) {
            id = DeviceUtils.getWifiMacAddress(context);
        }
        if (id == null) {
            id = "";
        }
        return id;
    }

    public static String getInstallationId(Context context){
        String data = DeviceUtils.getInstallationId(StorageUtils.getCacheDir(context, true).getParent(), "INSTALLATION");
        return data;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号（去除空白字符）
     *
     * @return
     */
    public static String getModel() {
        String model = android.os.Build.MODEL;
        if (model != null) {
            // Removes every whitespace character, not just the ends: "Pixel 7 Pro" becomes
            // "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 获取平台版本 eg：(android 4.3 , 此处返回为4.3)
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
