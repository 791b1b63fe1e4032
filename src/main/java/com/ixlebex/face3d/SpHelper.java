/*
 * Static wrappers over one private SharedPreferences file; each getter returns the caller's
 * default when the key is absent, and each writer commits with apply.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file behind AppSettings. init() must run before any setting is read.
 */
public class SpHelper {

    private static SharedPreferences sPreferences;

    /**
     * Takes the application context, so the static field never holds an activity; calling init
     * again only swaps in the same file.
     */
    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences("face3d_settings", Context.MODE_PRIVATE);
    }

    /**
     * Before init the field is null, so this and every other accessor throws NullPointerException.
     */
    public static String getString(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return sPreferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
