package com.ixlebex.face3d;

import java.util.List;

/**
 * View for one message list: comments, system messages or states, with the unread counts.
 */
public interface NewsView extends BaseView {

    void showCommentList(List<Album> list);

    void showStateList(List<Message2> list);

    void showSystemList(List<Article2> list);

    void showNoReadCount(SignedRequest request);

    void notifyCommentChanged();

    void notifySystemChanged();

    void showEmptyView();

    void showNoNetWork();

    void finishRefresh();

    void finishLoadMore();
}
