/*
 * Static helpers that read whole files from the APK assets through a shared AssetManager, plus a
 * folder-creation helper. Init must run first: it stores the manager that both loaders open files
 * through, then calls the native setEnv. Binary assets come back as a byte array and text assets
 * as a String decoded by StreamHelper.
 */
package com.syvitec.mvclib;

import android.content.res.AssetManager;
import android.util.Log;

import com.ixlebex.face3d.StreamHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MVCAssetLoader {
    private static final String TAG = "MVCAssetLoader";

    /**
     * Shared by both loaders and set only by Init, so it stays null until Init has run.
     */
    private static AssetManager am = null;

    public static void Init(AssetManager assets) {
        am = assets;
        setEnv();
    }

    /**
     * Returns null when opening or reading fails.
     */
    public static byte[] loadBinaryAsset(String assetName) {
        if (am == null) {
            Log.e(TAG, "Need to set asset manager before loading binary asset");
        }

        try {
            InputStream istr = am.open(assetName);
            // The buffer is sized from available() and filled by a single read call, so the result
            // is only as long as available() reported.
            int numBytes = istr.available();

            Log.e(TAG, String.format("Loading asset :%s. NumBytes = %d", assetName, numBytes));

            byte[] bytes = new byte[numBytes];
            istr.read(bytes);
            istr.close();
            Log.e(TAG, String.format("Done loading asset"));

            return bytes;
        } catch (IOException e) {
            Log.e(TAG, String.format("loadAsset reports IOEXception: %s\n", e.toString()));
            return null;
        }
    }

    /**
     * Unlike loadBinaryAsset, an IOException yields an empty string rather than null.
     */
    public static String loadStringAsset(String assetName) {
        if (am == null) {
            Log.e(TAG, "Need to set asset manager before loading string asset");
        }

        try {
            InputStream istr = am.open(assetName);

            Log.e(TAG, String.format("Loading asset string"));

            String str = StreamHelper.readString(istr,
                    (String) null);
            istr.close();
            Log.e(TAG, String.format("Done loading asset"));

            return str;
        } catch (IOException e) {
            Log.e(TAG, String.format("loadAsset reports IOEXception: %s\n", e.toString()));
            return "";
        }
    }

    /**
     * Returns true only when mkdirs actually created the directory, so a folder that already
     * exists also gives false.
     */
    public static boolean createFolder(String path) {
        File outputFolder = new File(path);
        return outputFolder.mkdirs();
    }

    public static native void setEnv();
}
