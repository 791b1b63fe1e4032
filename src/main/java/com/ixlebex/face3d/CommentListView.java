/*
 * Screen callbacks CommentListPresenter uses for comment pages, empty or end-of-list states, and
 * posted comments.
 */
package com.ixlebex.face3d;

import java.util.List;

public interface CommentListView extends BaseView {
    void showComments(List<ArticleDetail> commentList, String total);

    void hideLoadingMore();

    void onCommentSubmitted();

    void showEmptyView();

    void showNoMoreData();

    void finishRefresh();
}
