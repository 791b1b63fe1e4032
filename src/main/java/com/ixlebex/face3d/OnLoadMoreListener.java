package com.ixlebex.face3d;

/**
 * Single-method listener; implementations are notified through refresh().
 */
public interface OnLoadMoreListener {
    void refresh();
}
