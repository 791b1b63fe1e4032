/*
 * Draws a small circular refresh indicator and animates it on a java.util.Timer. While idle and
 * being dragged, onDraw shows an arc whose sweep follows the percent set by the header. start()
 * schedules a RefreshTask every 20 ms. Each tick calls advance(), which moves elapsed through
 * three phases (growing arc, full circle, rings of rotating dots) and requests a redraw from the
 * timer thread. Paints and geometry are rebuilt on every onMeasure. setAnimationDuration must be
 * called before start(), because advance divides by the lengths it derives and takes a modulo by
 * cycleDuration.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WalletRefreshView extends RefreshableView {


    /**
     * Dots per ring for each dotIndex in phase two, from 24 down to none; every nonzero count
     * divides 360 evenly, so the dots are evenly spaced.
     */
    public static final int[] dotCounts = {
            24, 12, 6, 5, 4, 3, 2, 1, 0
    };

    private Point center;
    private float dotRadius;
    private int dotIndex;
    /**
     * Rotation of the dot ring in degrees: half the milliseconds spent in phase two.
     */
    private long dotOffset;

    private RectF bounds;

    private Paint strokePaint;

    private Paint dotPaint;

    private float percent;

    /**
     * 0 draws the growing arc, 1 the full circle and 2 the dots; it stays -1 until the first tick,
     * so a running view draws nothing before then.
     */
    private int drawPhase = -1;

    private Timer timer;
    TimerTask timerTask;

    private boolean running;
    private boolean animating;
    private boolean beingDragged;

    private int refreshColor;
    private int arcDuration;
    private int phaseTwoStart;
    private int dotInterval;
    private int cycleDuration;
    private long elapsed;

    public WalletRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initDrawing() {
        createPaints();
        updateGeometry();
    }

    private void createPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(4.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStrokeWidth(1.0f);
        dotPaint.setStyle(Paint.Style.FILL);

        if (refreshColor != 0) {
            strokePaint.setColor(refreshColor);

            dotPaint.setColor(refreshColor);
        } else {
            dotPaint.setColor(Color.WHITE);

            strokePaint.setColor(Color.WHITE);
        }
    }

    /**
     * Runs on the timer thread. With a duration of 2000: arcDuration is 500, phaseTwoStart 1000,
     * dotInterval 111 and cycleDuration 1999. At elapsed 1240 the phase is 2, dotIndex is 240/111
     * = 2 (6 dots) and dotOffset is 120 degrees.
     */
    private void advance() {
        // A tick that arrives after running was cleared cancels the timer and the task.
        if (!running) {
            stop();
        }

        if (elapsed <= arcDuration) {
            percent = elapsed * 1.0f / arcDuration;
            drawPhase = 0;
        } else {
            if (elapsed > phaseTwoStart) {
                drawPhase = 2;

                dotIndex = (int) ((elapsed - phaseTwoStart) / dotInterval);
                dotOffset = (elapsed - phaseTwoStart) / 2;
            } else {
                drawPhase = 1;
            }
        }

        elapsed += 20;

        // Ensures the animation never exceeds cycleDuration and loops once it does
        elapsed %= cycleDuration;

        // postInvalidate is used because this runs off the UI thread, where invalidate may not be
        // called.
        postInvalidate();
    }

    private void drawDots(Canvas canvas) {
        if (dotIndex >= dotCounts.length) {
            return;
        }

        if (dotIndex < 0) {
            return;
        }

        int dotCount = dotCounts[dotIndex];

        if (dotCount == 0) {
            return;
        }

        int degrees = 360 / dotCount;
        for (int i = 0; i < dotCount; i++) {
            // Degrees are converted to radians for cos and sin; y subtracts the sine because
            // screen y grows downward, so as dotOffset grows the ring turns counterclockwise.
            double angle = Math.PI * (dotOffset + (i * degrees)) / 180;

            float x = (float) (center.x + Math.cos(angle) * dotRadius);
            float y = (float) (center.y - Math.sin(angle) * dotRadius);

            canvas.drawCircle(x, y, 2.5f, dotPaint);
        }
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawOval(bounds, strokePaint);
    }

    private void drawProgressArc(Canvas canvas) {
        float arcAngle = 360 * percent;
        // The sweep starts at -90 degrees, the top, and runs clockwise; a percent of 0.25 draws a
        // quarter circle.
        canvas.drawArc(bounds, -90, arcAngle, false, strokePaint);
    }

    /**
     * The circle is centered in the measured view with a 10 dp radius; the dots sit on the same
     * radius, truncated to whole pixels.
     */
    private void updateGeometry() {
        int textHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int midX = width / 2;
        int midY = height / 2;

        bounds = new RectF(
                midX - textHeight,
                midY - textHeight,
                midX + textHeight,
                midY + textHeight);

        center = new Point(midX, midY);

        dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When idle, only a drag shows anything: the arc for the current percent.
        if (!running) {
            if (!beingDragged) {
                return;
            }

            drawProgressArc(canvas);
            return;
        }

        switch (drawPhase) {
            case 0:
                drawProgressArc(canvas);
                break;

            case 1:
                drawTrack(canvas);
                break;

            case 2:
                drawDots(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Paints are recreated from refreshColor on each measure, white when it is zero, so a
        // color set before the first measure still reaches them.
        initDrawing();
    }

    @Override
    void setAnimationDuration(int durationInMilliseconds) {
        // Splits the cycle: the arc fills during the first quarter, the full circle shows until
        // the half, then nine dot intervals follow. cycleDuration falls just short of the full
        // duration when it does not divide by 18.
        arcDuration = durationInMilliseconds / 4;
        phaseTwoStart = durationInMilliseconds / 2;
        dotInterval = durationInMilliseconds / 18;

        cycleDuration = phaseTwoStart + dotInterval * 9;
    }

    @Override
    public void setIsAnimation(boolean isAnimation) {
        animating = isAnimation;
    }

    @Override
    public void setIsBeingDragged(boolean isBeingDragged) {
        beingDragged = isBeingDragged;
    }

    @Override
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void setRefreshColor(int color) {
        this.refreshColor = color;
        if (dotPaint!=null) {
            dotPaint.setColor(color);
        }

        if (strokePaint!=null) {
            strokePaint.setColor(color);
        }
    }

    @Override
    public void start() {
        if (running) {
            // Already running...
            return;
        }

        // A fresh Timer on each start, because stop cancels the old one and a cancelled Timer
        // cannot schedule again.
        timer = new Timer();

        running = true;

        // Starting at arcDuration makes the first tick draw the arc at percent 1, a full circle,
        // before moving on to the circle and dot phases.
        elapsed = arcDuration;
        timerTask = new RefreshTask(WalletRefreshView.this);
        // The 20 ms period matches the step that advance adds to elapsed, so elapsed roughly
        // follows real time.
        timer.schedule(timerTask, 0, 20);
    }

    @Override
    public void stop() {
        if (timerTask!=null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer!=null) {
            timer.cancel();
            timer.purge();

            timer = null;
        }

        running = false;
    }

    /**
     * Holds the view only weakly, so the timer thread does not keep a detached view in memory.
     */
    static class RefreshTask extends TimerTask {

        private WeakReference<WalletRefreshView> viewRef;

        public RefreshTask(WalletRefreshView view) {
            viewRef = new WeakReference<WalletRefreshView>(view);
        }

        @Override
        public void run() {
            WalletRefreshView refreshView = viewRef.get();
            // Once the view is collected, the task cancels itself so the ticks stop.
            if (refreshView == null) {
                cancel();
                return;
            }

            refreshView.advance();
        }
    }

}
