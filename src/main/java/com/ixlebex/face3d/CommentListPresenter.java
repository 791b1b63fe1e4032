/*
 * Pages through the top-level comments of one work with CommentModel and posts new comments
 * through the same model, translating each ResultCallback event into CommentListView calls. The
 * page number, the accumulated ArticleDetail list and the last total string persist across calls,
 * so a network error can redisplay what was already loaded. clear cancels the model's requests.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;
import java.util.List;

public class CommentListPresenter implements Clearable {

    private List<ArticleDetail> mCommentList;
    /**
     * Zero-based page sent as pageNo. It is set back to 0 for refresh or load-more and advanced
     * only after a non-empty page.
     */
    private int mPageNo = 0;

    private String total;

    private CommentListView mView;

    private CommentModel mCommentModel;

    public static final int pageSize = 20;

    public CommentListPresenter(CommentListView view) {
        mView = view;
        mCommentModel = new CommentModel();
    }

    @Override
    public void clear() {
        mCommentModel.cancelRequests();
    }

    /**
     * memberWorksId selects the work. Refresh and load-more fetch page 0 and replace mCommentList,
     * while a call with neither flag fetches mPageNo and appends. Example: a refresh that returns
     * 20 items leaves mPageNo at 1, so the next plain call requests page 1 and the list grows to
     * 40 if that page is full.
     */
    public void getCommentList(final boolean isRefresh, final boolean isLoadMore, long memberWorksId) {
        if (isRefresh || isLoadMore) {
            mPageNo = 0;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNo", mPageNo);
        hashMap.put("pageSize", pageSize);
        hashMap.put("memberWorksId", memberWorksId);

        mCommentModel.getCommentList(hashMap, new ResultCallback<List<ArticleDetail>>() {
            @Override
            public void onSuccess( List<ArticleDetail>  list, String totalCount) {
                // An empty reply on refresh or load-more shows the empty view and returns before
                // the list or total changes. Otherwise it shows no-more-data and still redisplays
                // the kept list.
                if (list.size() == 0) {
                    if (isLoadMore || isRefresh) {
                        mView.showEmptyView();
                        return;
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    mPageNo++;
                }

                if (isRefresh || isLoadMore) {
                    mCommentList = list;
                } else if (list != null) {
                    mCommentList.addAll(list);
                }
                total = totalCount;
                mView.showComments(mCommentList, totalCount);
            }

            @Override
            public void onFailure(String errorMsg, String errorCode) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    if (isRefresh) {
                        mView.showEmptyView();
                    }
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onError() {
                // Network errors show no toast here. They only redisplay the kept list and total
                // when the list is non-empty.
                if (mCommentList != null && mCommentList.size() != 0) {
                    mView.showComments(mCommentList, total);
                }
            }

            @Override
            public void onParseError() {
                // A parse error closes an indicator chosen by mode: finishLoadView for refresh,
                // finishRefresh for load-more, and hideLoadingMore otherwise.
                if (isRefresh) {
                    mView.finishLoadView();
                } else if (isLoadMore) {
                    mView.finishRefresh();
                } else {
                    mView.hideLoadingMore();
                }
            }

            @Override
            public void onStart() {
                if (isRefresh) {
                    mView.showLoadView();
                }
            }
        });
    }

    /**
     * An id of -1 omits the id parameter. memberId becomes replyMemberId, level becomes flag and
     * blockId becomes commentSeriesNo. onStart shows the load view, and the timeout code returns
     * to login.
     */
    public void submitComment(long id, String content, long memberId,
                              int level, long workId, String blockId) {

        HashMap<String, Object> params = new HashMap<>();
        if (id != -1) {
            params.put("id", id);
        }
        params.put("comment", content);
        params.put("replyMemberId", memberId);
        params.put("flag", level);
        params.put("memberWorksId", workId);
        params.put("commentSeriesNo", blockId);

        mCommentModel.submitComment(params, new ResultCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String object, String code) {
                onCommentSubmitted(object, code);

            }

            public void onCommentSubmitted(String msg, String code) {
                mView.onCommentSubmitted();
            }

            @Override
            public void onFailure(String msg, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

}
