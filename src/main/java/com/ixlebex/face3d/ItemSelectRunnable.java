/*
 * Reports the LoopView's selected index to its onItemSelectedListener when run.
 */
package com.ixlebex.face3d;

import cn.caltelio.lib.widget.wheel.LoopView;

/**
 * @Description <p>选中item通知任务</p>
 *
 */
public final class ItemSelectRunnable implements Runnable {
    final LoopView loopView;

    public ItemSelectRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        OnItemSelectedListener listener = this.loopView.onItemSelectedListener;
        int index = LoopView.getSelectedIndex(this.loopView);
        this.loopView.items.get(LoopView.getSelectedIndex(this.loopView));
        // A null onItemSelectedListener throws NullPointerException here, so one must be set
        // before this is run.
        listener.onItemSelected(index);
    }
}
