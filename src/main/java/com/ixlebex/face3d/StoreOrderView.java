package com.ixlebex.face3d;

import java.util.ArrayList;

/**
 * View for the paged store order list.
 */
public interface StoreOrderView extends BaseView {

    void showOrderList(ArrayList<Order> list);

    /**
     * The last page has been reached: only the load-more indicator stops.
     */
    default void showNoMoreData() {
        finishLoadMore();
    }

    void showEmptyView();

    void showNoNetWork();

    void finishRefresh();

    void finishLoadMore();
}
