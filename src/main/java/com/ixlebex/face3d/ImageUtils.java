/*
 * Loads an image file as a bitmap whose width, after applying the EXIF rotation, equals a target
 * length. decodeSampledBitmap first reads only the bounds and picks a whole-number sample size
 * from the rotated width. It then decodes, and scaleBitmap rotates and rescales the result in one
 * matrix pass.
 */
package com.ixlebex.face3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {
    /**
     * 按目标宽度解码图片，并按EXIF方向旋转缩放
     *
     * @param path
     * @param maxLength 目标宽度（按旋转后的方向）
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path, int maxLength) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        int bitmapExifWidth = options.outWidth;

        int bitmapScaleWidth = bitmapExifWidth;
        int angle = readExifRotation(path);
        // At 90 or 270 degrees the stored height becomes the displayed width, so that value is
        // compared with maxLength.
        if (isQuarterTurn(angle)) {
            bitmapScaleWidth = options.outHeight;
        }
        if (bitmapScaleWidth > maxLength) {
            // Flooring keeps the decoded image at least maxLength wide. For example, 4000 wide
            // with maxLength 1080 gives 3.70, floored to 3, about 1333 pixels, which scaleBitmap
            // then shrinks to 1080.
            options.inSampleSize = (int) Math.floor((float) bitmapScaleWidth / (float) maxLength);
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        bitmap = scaleBitmap(bitmap, maxLength, angle);
        return bitmap;
    }


    public static Bitmap scaleBitmap(Bitmap bitmap, int maxLength, int angle) {
        int bitmapExifWidth = bitmap.getWidth();
        int bitmapExifHeight = bitmap.getHeight();
        if (isQuarterTurn(angle)) {
            bitmapExifWidth = bitmap.getHeight();
            bitmapExifHeight = bitmap.getWidth();
        }

        // A ratio above 1 upscales a bitmap narrower than maxLength.
        float bitmapScale = (maxLength * 1.0f) / (bitmapExifWidth * 1.0f);
        bitmap = rotateAndScale(bitmap, bitmapScale, angle);
        return bitmap;
    }

    public static int readExifRotation(String path) {
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
                default:
                    exifRotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    private static boolean isQuarterTurn(int angle) {
        // Of the values readExifRotation returns, this is true only for 90 and 270; 180 keeps
        // width and height unswapped.
        return angle > 0 && (angle == 90 || angle % 270 == 0);
    }

    private static Bitmap rotateAndScale(Bitmap bitmap, float scale, int angle) {
        Matrix matrix = new Matrix();
        // Rotation comes before scaling; the scale is uniform, so this order does not change the
        // final size.
        matrix.postRotate((float) angle);
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }
}
