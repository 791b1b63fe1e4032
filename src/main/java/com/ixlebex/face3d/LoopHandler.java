/*
 * Carries scroll-task results from timer threads to the thread that owns this Handler: 1000
 * redraws the LoopView, 2000 starts the snap after inertia and 3000 reports that scrolling
 * stopped.
 */
package com.ixlebex.face3d;

import android.os.Handler;
import android.os.Message;

import cn.caltelio.lib.widget.wheel.LoopView;

/**
 * 消息处理
 *
 */
public final class LoopHandler extends Handler {
    final LoopView loopView;

    public LoopHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message message) {
        // This check stands alone, so 1000 only redraws and matches neither branch below.
        if (message.what == 1000) {
            this.loopView.invalidate();
        }
        if (message.what == 2000) {
            // Code 2000 is posted when InertiaScrollTask ends; code 3000 is posted when
            // SmoothScrollTask ends.
            LoopView.smoothScroll(this.loopView);
        } else if (message.what == 3000) {
            this.loopView.onScrollStopped();
        }
        super.handleMessage(message);
    }
}
