package com.ixlebex.face3d;

/**
 * Single-method listener; implementations are notified through onLoadMore().
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
