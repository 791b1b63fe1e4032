/*
 * Chooses directories for cache and downloaded files, falling back step by step from external
 * storage to internal or fixed paths. The result is never null, though the last fallback path is
 * not created. getCacheDir and getStorageDir serve caches, and getStorageDirectory serves
 * downloads. The private helpers create app folders with a .nomedia marker and share one
 * permission check.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class StorageUtils {
    /**
     * 获取缓存目录
     *
     * @param preferExternal 是否优先使用外部存储的缓存目录
     */
    public static File getCacheDir(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        // Exceptions from getExternalStorageState are treated as an empty state, which counts as
        // not mounted.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        } catch (IncompatibleClassChangeError e) {
            externalStorageState = "";
        }
        // External storage is used only when preferred and mounted. From KitKat the context's
        // external cache directory is taken without a permission check. Older versions need
        // WRITE_EXTERNAL_STORAGE before Android/data/<package>/cache is built.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                if (hasStoragePermission(context)) {
                    appCacheDir = getAppExternalCacheDir(context);
                }
            }
        }
        // Falls back to the internal cache, then to a hard-coded /data/data path.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * 获取默认的缓存路径
     */
    public static File getStorageDir(Context context) {
        return getCacheDir(context, true);
    }

    /**
     * 获取自定义的缓存路径
     */
    private static File getSdCardCacheDir() {
        // Builds mime/cache under the external storage root. On first use it is created with a
        // .nomedia file so media scans skip it; null is returned if mkdirs fails, and a failed
        // .nomedia creation is ignored.
        File appCacheDir = new File(new File(Environment.getExternalStorageDirectory(), "mime"), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return appCacheDir;
    }

    /**
     * 获取外置sd卡缓存路径
     */
    private static File getAppExternalCacheDir(Context context) {
        // Same creation rules as getSdCardCacheDir, under Android/data/<package>/cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) return null;
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return appCacheDir;
    }

    /**
     * 下载路径
     */
    public static File getStorageDirectory(Context context) {
        File downloadCacheDir = null;
        String state = "";
        // Only NullPointerException is caught here; the state stays "" and counts as not mounted.
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {

        }
        //判断sd卡是否存在
        if (Environment.MEDIA_MOUNTED.equals(state) && hasStoragePermission(context)) {
            downloadCacheDir = getSdCardCacheDir();
        }
        //面向公共的下载路径
        if (downloadCacheDir == null) {
            downloadCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        // The last fallback is a fixed emulated-storage path built from the package name; it is
        // not created here.
        if (downloadCacheDir == null) {
            String cacheDirPath = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/cache/";
            downloadCacheDir = new File(cacheDirPath);
        }
        return downloadCacheDir;
    }


    private static boolean hasStoragePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }
}
