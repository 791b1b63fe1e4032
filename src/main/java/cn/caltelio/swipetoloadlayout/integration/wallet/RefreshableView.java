/*
 * Defines what a pull indicator view offers: Animatable's start, stop and isRunning, plus hooks
 * for animation length, drag state, pull progress and color. The duration, animation flag and
 * percent setters are package-private, so only classes in this package can call them.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

public abstract class RefreshableView extends View implements Animatable {

    public RefreshableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    abstract void setAnimationDuration(int durationInMilliseconds);

    abstract void setIsAnimation(boolean isAnimation);

    public abstract void setIsBeingDragged(boolean isBeingDragged);

    abstract void setPercent(float percent);

    public abstract void setRefreshColor(int color);

}
