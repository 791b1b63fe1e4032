package com.ixlebex.face3d;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Files of the app. Directories are relative to external storage; names may hold sub-paths.
 */
public class FileUtils {

    public static final String MODEL_DIR = "face3d/model";
    public static final String IMAGE_DIR = "face3d/image";

    public static String getProperty(Properties properties, String key) {
        return properties.getProperty(key);
    }

    public static File getFile(String dir, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), dir), name);
    }

    /**
     * True when the file exists and is not empty.
     */
    public static boolean isFileReady(String dir, String name) {
        File file = getFile(dir, name);
        return file.isFile() && file.length() > 0;
    }

    /**
     * Writes the bytes, creating the directories. Returns the file's path, or null if it fails.
     */
    public static String saveFile(byte[] data, String dir, String name) {
        File file = getFile(dir, name);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.error("saveFile error:" + e);
            return null;
        }
    }

    /**
     * The file's bytes, or null if it is missing or unreadable.
     */
    public static byte[] readBytes(String dir, String name) {
        File file = getFile(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int offset = 0;
                int count;
                while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                    offset += count;
                }
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AppLogger.error("readBytes error:" + e);
            return null;
        }
    }

    /**
     * Saves JPEG bytes under a new name in IMAGE_DIR and returns the path.
     */
    public static String saveFace3dJpg(byte[] jpeg) {
        return saveFile(jpeg, IMAGE_DIR, "face3d_" + System.currentTimeMillis() + ".jpg");
    }

    public static String saveFace3dJpg(Bitmap bitmap) {
        return saveFace3dJpg(BitmapUtil.bitmapToBytes(bitmap));
    }

    /**
     * Saves captured face data under a new name in MODEL_DIR and returns the path.
     */
    public static String saveMvcFaceFile(byte[] data) {
        return saveFile(data, MODEL_DIR, "face_" + System.currentTimeMillis() + ".mvc");
    }

    /**
     * Deletes the directory and everything in it.
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * The file path of a file or media content uri; null if it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
