package com.ixlebex.face3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps as JPEG bytes: full quality, or quality 80 for the compressed forms.
 */
public class BitmapUtil {

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toJpeg(bitmap, 100);
    }

    public static byte[] encode(Bitmap bitmap) {
        return toJpeg(bitmap, 100);
    }

    /**
     * The image bytes handed to the issue screen.
     */
    public static byte[] saveBitmap(Bitmap bitmap) {
        return toJpeg(bitmap, 100);
    }

    public static byte[] compressBitmap(Bitmap bitmap) {
        return toJpeg(bitmap, 80);
    }

    public static Bitmap compress(Bitmap bitmap) {
        byte[] jpeg = compressBitmap(bitmap);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Base64 of the full-quality JPEG.
     */
    public static String bitmapToString(Bitmap bitmap) {
        return Base64.encode(bitmapToBytes(bitmap));
    }
}
