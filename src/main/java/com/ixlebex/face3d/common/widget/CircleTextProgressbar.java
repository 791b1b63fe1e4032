/*
 * A Runnable posted on the view counts mProgress down from 100, redrawing after each step and
 * reposting itself until the count reaches 0; onDraw turns the current count into the sweep of an
 * arc. Both start() and detaching remove the pending Runnable, so only one countdown runs and none
 * outlives the view.
 */
package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view ringed by a progress arc. The ring starts full and start() empties it over the time
 * set with setTimeMillis, in steps of one percent.
 */
public class CircleTextProgressbar extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgressColor = Color.BLUE;
    private int mProgressLineWidth;
    /**
     * Total countdown time; each of the 100 steps waits a hundredth of it, so 3000 ms gives 30 ms
     * steps.
     */
    private long mTimeMillis = 3000;
    private int mProgress = 100;

    private final Runnable mProgressChangeTask = new Runnable() {
        @Override
        public void run() {
            mProgress--;
            invalidate();
            if (mProgress > 0) {
                postDelayed(this, mTimeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring stroke is 3 dp, converted to pixels.
        mProgressLineWidth = Math.round(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressLineWidth);
    }

    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void start() {
        // Removing the task first keeps a restart from running two countdowns at once.
        removeCallbacks(mProgressChangeTask);
        mProgress = 100;
        invalidate();
        postDelayed(mProgressChangeTask, mTimeMillis / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressChangeTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset so the stroke stays inside a centred square of the shorter
        // side. In a 100 x 60 view with a 3 px stroke, the arc box runs from (21.5, 1.5) to (78.5,
        // 58.5).
        float inset = mProgressLineWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        mArcRect.set(left, top, left + size - mProgressLineWidth, top + size - mProgressLineWidth);
        mPaint.setColor(mProgressColor);
        // The arc starts at the top (-90°) and sweeps clockwise; a count of 75 draws 270°.
        canvas.drawArc(mArcRect, -90, 360 * mProgress / 100f, false, mPaint);
    }
}
