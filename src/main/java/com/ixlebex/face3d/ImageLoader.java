/*
 * Collects a source, placeholder and error resources, animation and bitmap choices, and an ordered
 * list of bitmap transformations, then hands them all to Glide in into(). When both are given, the
 * byte source wins over the url. Each call to into builds a fresh Glide request from the current
 * state, so one loader can fill several views.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fluent image loading over Glide: with(context).load(...), options, then into(view). The
 * crops and transformations apply in the order they are given; build() only ends the options.
 */
public class ImageLoader {

    private final Context mContext;
    private String mUrl;
    private byte[] mBytes;
    /**
     * Both resource ids stay 0 unless set, and they are passed to Glide exactly as they are.
     */
    private int mPlaceholderRes;
    private int mErrorRes;
    private boolean mAsBitmap;
    private boolean mDontAnimate;
    /**
     * Filled in call order by centerCrop, circleCrop and transform. For example,
     * centerCrop().circleCrop() crops to the center before cutting the circle.
     */
    private final List<BitmapTransformation> mTransformations = new ArrayList<>();

    private ImageLoader(Context context) {
        mContext = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        mUrl = url;
        return this;
    }

    public ImageLoader load(byte[] bytes) {
        mBytes = bytes;
        return this;
    }

    public ImageLoader centerCrop() {
        mTransformations.add(new CenterCrop(mContext));
        return this;
    }

    public ImageLoader circleCrop() {
        mTransformations.add(new CircleTransformation(mContext));
        return this;
    }

    /**
     * Appends every given transformation after any already added; an empty array adds nothing.
     */
    public ImageLoader transform(ImageTransformation[] transformations) {
        mTransformations.addAll(Arrays.asList(transformations));
        return this;
    }

    public ImageLoader placeholder(int resId) {
        mPlaceholderRes = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        mErrorRes = resId;
        return this;
    }

    public ImageLoader dontAnimate() {
        mDontAnimate = true;
        return this;
    }

    public ImageLoader noAnimation() {
        return dontAnimate();
    }

    public ImageLoader asBitmap() {
        mAsBitmap = true;
        return this;
    }

    public ImageLoader build() {
        return this;
    }

    public void into(ImageView view) {
        RequestManager manager = Glide.with(mContext);
        // Bytes take priority, so a url set alongside them is ignored.
        if (mBytes != null) {
            into(manager.load(mBytes), view);
        } else {
            into(manager.load(mUrl), view);
        }
    }

    private <T> void into(DrawableTypeRequest<T> request, ImageView view) {
        BitmapTransformation[] transformations =
                mTransformations.toArray(new BitmapTransformation[mTransformations.size()]);
        // asBitmap switches to Glide's bitmap builder, which takes the same option calls. Both
        // branches set placeholder and error first, then the transformations, then dontAnimate.
        if (mAsBitmap) {
            BitmapRequestBuilder<T, ?> builder = request.asBitmap().placeholder(mPlaceholderRes).error(mErrorRes);
            if (transformations.length > 0) {
                builder = builder.transform(transformations);
            }
            // dontAnimate stops Glide from animating the image in when it arrives.
            if (mDontAnimate) {
                builder = builder.dontAnimate();
            }
            builder.into(view);
        } else {
            DrawableRequestBuilder<T> builder = request.placeholder(mPlaceholderRes).error(mErrorRes);
            if (transformations.length > 0) {
                builder = builder.transform(transformations);
            }
            if (mDontAnimate) {
                builder = builder.dontAnimate();
            }
            builder.into(view);
        }
    }
}
