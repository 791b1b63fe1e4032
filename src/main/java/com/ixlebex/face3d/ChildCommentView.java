/*
 * Screen callbacks the child comment presenter uses for reply pages, empty and end-of-list states,
 * and posted replies.
 */
package com.ixlebex.face3d;

import java.util.List;

public interface ChildCommentView extends BaseView {
    void showComments(List<ArticleComment> commentList, String total, ArticleGroup detailBean);

    void hideLoadingMore();

    void onCommentSubmitted();

    void showEmptyView();

    void showNoMoreData();

    void finishRefresh();
}
