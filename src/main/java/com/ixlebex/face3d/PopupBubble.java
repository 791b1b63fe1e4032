/*
 * A RelativeLayout bubble positioned through its layout margins. layoutAt gives it a Rect's size
 * and place and shows a value as text, and clampToBounds then shifts it back inside given limits.
 * Entry and exit run on optional ObjectAnimators, so callers check hasEnterAnimator or
 * hasExitAnimator before calling startEnter or startExit. The on flag is only stored for callers.
 */
package com.ixlebex.face3d;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopupBubble extends RelativeLayout {

    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;
    private BubbleListener eventListener;
    private boolean on;
    private TextView label;

    protected PopupBubble(Context context) {
        super(context);
    }

    /**
     * Keeps the bubble inside the given bounds.
     */
    public void clampToBounds(int minLeft, int minTop, int maxRight, int maxBottom) {
        final LayoutParams params = (LayoutParams) getLayoutParams();
        if (params.leftMargin < minLeft) params.leftMargin = minLeft;
        if (params.topMargin < minTop) params.topMargin = minTop;
        // Right and bottom are checked after left and top, so a bubble larger than the bounds ends
        // flush with maxRight or maxBottom; e.g. leftMargin 90, width 30 and maxRight 100 move it
        // to 70.
        if (params.leftMargin + params.width > maxRight) {
            params.leftMargin -= params.width - (maxRight - params.leftMargin);
        }
        if (params.topMargin + params.height > maxBottom) {
            params.topMargin -= params.height - (maxBottom - params.topMargin);
        }
        setLayoutParams(params);
    }

    /**
     * Starts the exit animation of the bubble.
     *
     * @param onEnd callback to be triggered one the animation ends
     */
    @TargetApi(11)
    public  void startExit(final Runnable onEnd) {
        // A new listener is added on every call, so onEnd callbacks from earlier calls also run
        // when a later exit ends.
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        exitAnimator.start();
    }

    public void layoutAt(Rect location, float value) {
        // Fresh params replace any earlier ones, so margins or rules set before are dropped.
        LayoutParams params = new LayoutParams(location.width(), location.height());
        params.leftMargin = location.left;
        params.topMargin = location.top;
        this.setLayoutParams(params);

        if (label != null) {
            label.setText(Float.toString(value));
        }
    }

    /**
     * @return true if this bubble has an exit animator, false otherwise
     */
    public boolean hasExitAnimator() {
        return exitAnimator != null;
    }

    public boolean isOn() {
        return on;
    }

    public void setEventListener(BubbleListener listener) {
        eventListener = listener;
    }

    public void setOn(boolean newOn) {
        on = newOn;
    }

    @TargetApi(11)
    public void startEnter() {
        enterAnimator.start();
    }

    /**
     * @return true if this bubble has an enter animator, false otherwise
     */
    public boolean hasEnterAnimator() {
        return enterAnimator != null;
    }
}
