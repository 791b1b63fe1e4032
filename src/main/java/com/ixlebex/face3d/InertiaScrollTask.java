/*
 * Runs on a Timer to scroll a LoopView by decelerating inertia after a fling. Each run moves
 * totalScrollY by a slice of the current velocity, lowers the speed by 20 and posts message 1000
 * to redraw. When the speed falls to 20 or below, it cancels the timer and posts 2000, which makes
 * LoopHandler snap to an item.
 */
package com.ixlebex.face3d;

import cn.caltelio.lib.widget.wheel.LoopView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description <p>惯性滚动任务</p>
 *
 */
public final class InertiaScrollTask extends TimerTask {
    float currentVelocity;
    final float initialVelocity;
    final LoopView loopView;
    final Timer timer;

    public InertiaScrollTask(LoopView loopView, float velocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = velocity;
        this.timer = timer;
        // This sentinel marks the first run, where the starting velocity gets set.
        this.currentVelocity = 2.147484E9f;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == 2.147484E9f) {
            // The starting speed is capped at 2000 with its sign kept, so a fling of -3500 starts
            // at -2000.
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                this.currentVelocity = this.initialVelocity > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        // Stops once |velocity| is 20 or less; a starting velocity of 15 stops on the first run.
        if (!(Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f)) {
            // A velocity of 1500 moves totalScrollY by -15 per run, then 1480 moves it by -14.
            this.loopView.totalScrollY -= (int) ((this.currentVelocity * 10.0f) / 1000.0f);
            if (!this.loopView.loop) {
                // Without looping, scrolling is clamped between -initPosition and (size - 1 -
                // initPosition) items, each itemHeight × lineSpacingMultiplier tall.
                if (this.loopView.totalScrollY <= ((int) ((-this.loopView.initPosition) * (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier)))) {
                    // At a bound the speed is set to 40; after the -20 below it is 20, so the next
                    // run stops and hands over to the snap.
                    this.currentVelocity = 40.0f;
                    this.loopView.totalScrollY = (int) ((-this.loopView.initPosition) * (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier));
                } else if (this.loopView.totalScrollY >= ((int) ((this.loopView.items.size() - 1 - this.loopView.initPosition) * (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier)))) {
                    this.loopView.totalScrollY = (int) ((this.loopView.items.size() - 1 - this.loopView.initPosition) * (this.loopView.itemHeight * this.loopView.lineSpacingMultiplier));
                    this.currentVelocity = -40.0f;
                }
            }
            if (this.currentVelocity < 0.0f) {
                this.currentVelocity += 20.0f;
            } else {
                this.currentVelocity -= 20.0f;
            }
            this.loopView.handler.sendEmptyMessage(1000);
            return;
        }
        // Stops further runs of this task; message 2000 starts LoopHandler's smooth scroll to
        // align on an item.
        this.timer.cancel();
        this.loopView.handler.sendEmptyMessage(2000);
    }
}
