/*
 * Only the outline changes: addClip, called from RoundImageView.onDraw, picks the shape from
 * mType. Both setters invalidate, so a new shape or radius shows on the next draw.
 */
package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Image view clipped by type: 0 a circle (the default), 1 a rounded rectangle of the round
 * radius in pixels, 2 an oval.
 */
public class ZQImageViewRoundOval extends RoundImageView {

    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;
    private static final int TYPE_OVAL = 2;

    private int mType = TYPE_CIRCLE;

    public ZQImageViewRoundOval(Context context) {
        super(context);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void addClip(Path path, RectF rect) {
        if (mType == TYPE_ROUND) {
            super.addClip(path, rect);
        } else if (mType == TYPE_OVAL) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            // Any type other than 1 or 2 also gets the circle, centred, with a radius of half the
            // shorter side; a 200 x 100 view gets radius 50 at (100, 50).
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        }
    }
}
