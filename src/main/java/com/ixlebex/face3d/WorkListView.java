package com.ixlebex.face3d;

import java.util.List;

/**
 * View for one list of a member's home page: works (1), inspirations (2), collections (3) or
 * praised works (4).
 */
public interface WorkListView extends BaseView {

    void showWorkList(List<WorkItem> itemList, int type, String count);

    void updateLikeCount(int type);

    void showEmptyView();

    void showNoMoreData();

    void hideLoadMore();

    void hideRefresh();
}
