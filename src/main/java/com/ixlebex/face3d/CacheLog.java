package com.ixlebex.face3d;

import android.util.Log;

/**
 * Debug log of the cache engine.
 */
public class CacheLog {
    private static final String TAG = "Cache";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }
}
