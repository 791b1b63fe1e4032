// Stand-in for Umeng's UMImage: an image given as a bitmap, a url or a resource id.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class UMImage {
    private Bitmap mBitmap;
    private String mUrl;
    private int mResId;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    /** Whether the image holds anything to show. */
    public boolean isValid() {
        return (mBitmap != null && !mBitmap.isRecycled()) || !TextUtils.isEmpty(mUrl) || mResId != 0;
    }
}
