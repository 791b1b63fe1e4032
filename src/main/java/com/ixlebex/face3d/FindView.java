/*
 * Callbacks FindPresenter uses to drive the discovery screen: it pushes recommended and followed
 * work lists, tag lists, like and follow results, and the end of each loading state.
 */
package com.ixlebex.face3d;

import java.util.ArrayList;
import java.util.List;

/**
 * updateLikeState and updateAttentionState receive the type and position the presenter was called
 * with.
 */
public interface FindView extends BaseView {

    /**
     * 展示推荐列表
     */
    void showRecommendList(List<FaceImageRecord> list);

    /**
     * 展示关注列表
     */
    void showAttentionList(List<FaceImageRecord> list);

    /**
     * 点赞或取消点赞成功
     */
    void updateLikeState(int type, int position);

    /**
     * 关注或取消关注成功
     */
    void updateAttentionState(int type, int position);

    /**
     * 没有更多数据
     */
    void showNoMoreData();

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
     * 跳转至登录界面
     */
    void startToLoginFromAttention();

    /**
     * 显示推荐标签
     */
    void showRecommendTagList(ArrayList<TagInfo> tagList);

    /**
     * 显示所有标签
     */
    void showAllTagList(ArrayList<TagInfo> tagList);
}
