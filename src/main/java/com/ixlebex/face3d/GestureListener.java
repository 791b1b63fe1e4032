/*
 * Feeds touch gestures into a LoopView: a touch-down stops any timer-driven scroll and a fling
 * starts inertia scrolling from the vertical velocity.
 */
package com.ixlebex.face3d;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.caltelio.lib.widget.wheel.LoopView;

/**
 * @Description <p>手势监听</p>
 *
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    public GestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Cancelling the timer lets a finger halt an ongoing fling or snap at once.
        if (this.loopView.timer != null) {
            this.loopView.timer.cancel();
        }
        // Returning true is what makes GestureDetector keep delivering the rest of the gesture,
        // including onFling.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.loopView.startInertiaScroll(velocityY);
        return true;
    }
}
