// Stand-in for cn.caltelio.lib's LoopView: a wheel picker, scrolled by drag and fling and snapped to an item by the
// app's own helpers (GestureListener, InertiaScrollTask, SmoothScrollTask, LoopHandler, ItemSelectRunnable).
package cn.caltelio.lib.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixlebex.face3d.GestureListener;
import com.ixlebex.face3d.InertiaScrollTask;
import com.ixlebex.face3d.ItemSelectRunnable;
import com.ixlebex.face3d.LoopHandler;
import com.ixlebex.face3d.OnItemSelectedListener;
import com.ixlebex.face3d.SmoothScrollTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;

    public Timer timer;
    public int totalScrollY;
    public boolean loop;
    public int initPosition;
    public float itemHeight;
    public float lineSpacingMultiplier = 2.0f;
    public List items = new ArrayList();
    public Handler handler;
    public OnItemSelectedListener onItemSelectedListener;

    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new LoopHandler(this);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.descent() - paint.ascent();
    }

    public void setAdapter(WheelAdapter adapter) {
        items = new ArrayList();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items.add(adapter.getItem(i));
        }
        totalScrollY = 0;
        invalidate();
    }

    private float step() {
        return itemHeight * lineSpacingMultiplier;
    }

    public static int getSelectedIndex(LoopView view) {
        int size = view.items.size();
        if (size == 0) {
            return 0;
        }
        int index = view.initPosition + Math.round(view.totalScrollY / view.step());
        return view.loop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startInertiaScroll(float velocityY) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new InertiaScrollTask(this, velocityY, timer), 0, 10);
    }

    /** Snaps to the nearest item. */
    public static void smoothScroll(LoopView view) {
        view.cancelTimer();
        view.timer = new Timer();
        int offset = (int) (view.totalScrollY % view.step());
        view.timer.schedule(new SmoothScrollTask(view, offset, view.timer), 0, 10);
    }

    public void onScrollStopped() {
        if (onItemSelectedListener != null) {
            postDelayed(new ItemSelectRunnable(this), 200);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (step() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float step = step();
        int change = (int) Math.floor(totalScrollY / step);
        float offset = totalScrollY - change * step;
        float centerY = getHeight() / 2f;
        int half = (int) (getHeight() / step / 2) + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = initPosition + change + i;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * step - offset;
            paint.setColor(Math.abs(y - centerY) < step / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - step / 2, getWidth(), centerY - step / 2, paint);
        canvas.drawLine(0, centerY + step / 2, getWidth(), centerY + step / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!loop) {
                    int top = (int) (-initPosition * step());
                    int bottom = (int) ((items.size() - 1 - initPosition) * step());
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll(this);
                }
                break;
        }
        return true;
    }
}
