package com.ixlebex.face3d;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A change ImageLoader applies to the loaded bitmap.
 */
public abstract class ImageTransformation extends BitmapTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }
}
