/*
 * onDraw builds a fresh clip path over the whole view through addClip, clips the canvas to it and
 * only then lets ImageView draw, so the image never paints outside the outline. Subclasses change
 * the outline by overriding addClip.
 */
package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view clipped to a rectangle with rounded corners, 4 dp by default.
 */
public class RoundImageView extends ImageView {

    /**
     * Corner radius in pixels; it is protected so that a subclass can set it.
     */
    protected int mRoundRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRoundRadius = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        addClip(mClipPath, mRect);
        // Saving and restoring keep the clip from reaching anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Adds the outline the image is clipped to.
     */
    protected void addClip(Path path, RectF rect) {
        path.addRoundRect(rect, mRoundRadius, mRoundRadius, Path.Direction.CW);
    }
}
