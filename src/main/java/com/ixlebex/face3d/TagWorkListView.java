/*
 * Callbacks through which TagWorkListPresenter drives a paged list of works for one work type.
 */
package com.ixlebex.face3d;

import java.util.List;

public interface TagWorkListView extends BaseView {


    /**
     * 点赞成功
     */
    void onLikeSuccess();

    /**
     * 关注成功
     */
    void onAttentionSuccess();

    /**
     * 停止刷新
     */
    void stopRefreshing();

    /**
     * 结束加载更多
     */
    void finishLoadMore();

    /**
     * 加载结束
     */
    void finishInitialLoad();


    /**
     * Receives the presenter's whole cached list each time, not just the new page.
     */
    void showTagWorkList(List<FaceImageRecord> list);

    /**
     * 没有更多数据
     */
    void showNoMoreData();


}
