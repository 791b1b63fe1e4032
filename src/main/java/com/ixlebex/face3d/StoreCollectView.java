/*
 * View contract for the favourites list, its empty and error states, and its paging indicators.
 */
package com.ixlebex.face3d;

import java.util.ArrayList;

public interface StoreCollectView extends BaseView {

    void finishLoadMore();

    void showErrorView();

    void showEmptyView();

    void finishRefresh();

    void showList(ArrayList<StoreItem> arrayList);

}
