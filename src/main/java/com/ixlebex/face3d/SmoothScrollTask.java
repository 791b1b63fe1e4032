/*
 * Runs on a Timer to snap a LoopView onto the nearest item after an offset of distance. On the
 * first run it sets how far to move: back by distance, or on to the next item once past half an
 * item. Each run then moves about 10% of what remains, at least 1, posts 1000 to redraw, and at
 * zero cancels the timer and posts 3000.
 */
package com.ixlebex.face3d;

import cn.caltelio.lib.widget.wheel.LoopView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description <p>平滑滚动任务</p>
 *
 */
public final class SmoothScrollTask extends TimerTask {
    final int distance;
    final LoopView loopView;
    int remainingDistance;
    int step;
    final Timer timer;

    public SmoothScrollTask(LoopView loopView, int distance, Timer timer) {
        this.loopView = loopView;
        this.distance = distance;
        this.timer = timer;
        // This sentinel marks the first run, where the remaining distance gets computed.
        this.remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        int remaining;
        if (this.remainingDistance == Integer.MAX_VALUE) {
            if (this.distance < 0) {
                // With item height × spacing 60 and distance -40, past half (30), so remaining =
                // -60 - (-40) = -20.
                if (((float) (-this.distance)) > (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier) / 2.0f) {
                    this.remainingDistance = (int) ((-this.loopView.itemHeight) * this.loopView.lineSpacingMultiplier - this.distance);
                } else {
                    this.remainingDistance = -this.distance;
                }
            } else if (this.distance > (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier) / 2.0f) {
                // With item height × spacing 60 and distance 40, remaining = 60 - 40 = 20; a
                // distance of 10 instead gives -10, back onto the current item.
                this.remainingDistance = (int) (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier - this.distance);
            } else {
                this.remainingDistance = -this.distance;
            }
        }
        remaining = this.remainingDistance;
        // Truncated 10% of the remainder, so 20 gives 2 and 5 gives 0, which becomes 1.
        this.step = (int) (((float) remaining) * 0.1f);
        if (this.step == 0) {
            this.step = remaining < 0 ? -1 : 1;
        }
        // The step never exceeds the remainder, so it reaches exactly 0, e.g. 20, 18, 17, 16 and
        // on to 0.
        if (Math.abs(this.remainingDistance) <= 0) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(3000);
            return;
        }
        this.loopView.totalScrollY = this.loopView.totalScrollY + this.step;
        this.loopView.handler.sendEmptyMessage(1000);
        this.remainingDistance = remaining - this.step;
    }
}
