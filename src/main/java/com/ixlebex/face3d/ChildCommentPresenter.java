/*
 * Drives the child comment screen: it pages through the replies of one thread with
 * ChildCommentModel, posts replies with CommentModel, and turns each callback into
 * ChildCommentView calls. The page number, accumulated list, last total and last ArticleGroup
 * persist between calls, so a network error can redisplay the data already shown. clear cancels
 * only child comment loading, not submissions.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;
import java.util.List;

public class ChildCommentPresenter implements Clearable {

	private ArticleGroup mCommentDetailBean;

	private List<ArticleComment> mCommentList;
	/**
	 * Zero-based page sent as pageNo. It is reset on refresh or load-more and advanced only when a
	 * page returns at least one item.
	 */
	private int mPageNo = 0;

	private String total;

	private ChildCommentView mView;

	private ChildCommentModel mCommentDetailModel;

	private CommentModel mCommentModel;

	public static final int pageSize = 20;

	public ChildCommentPresenter(ChildCommentView view) {
		mView = view;
		mCommentDetailModel = new ChildCommentModel();
		mCommentModel = new CommentModel();
	}

	@Override
	public void clear() {
		mCommentDetailModel.cancelRequest();
	}

	/**
	 * Refresh and load-more both request page 0 and replace the list. With neither flag set, the
	 * current page is requested and its items are appended. For example, after a refresh that
	 * returns items, mPageNo is 1, so the next plain call asks for pageNo 1 and appends.
	 */
	public void getChildCommentList(final boolean isRefresh,
                                    final boolean isLoadMore, long memberId, String commentSeriesNo) {
		if (isRefresh || isLoadMore) {
			mPageNo = 0;
		}
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("pageNo", mPageNo);
		hashMap.put("pageSize", pageSize);
		hashMap.put("memberId", memberId);
		hashMap.put("commentSeriesNo", commentSeriesNo);

		mCommentDetailModel.loadChildComments(hashMap, new ResultCallback<ArticleGroup>() {
			@Override
			public void onSuccess(ArticleGroup object, String totalCount) {
                mCommentDetailBean=object;

                // An empty page on refresh or load-more shows the empty view and returns. On a
                // plain call it shows no-more-data, but the code still falls through and
                // redisplays the kept list.
                if (object.getItems().size() == 0) {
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
                    mCommentList = object.getItems();
                } else if (object.getItems() != null) {
                    mCommentList.addAll(object.getItems());
                }
				total = totalCount;
				mView.showComments(mCommentList, totalCount,object);
			}

			@Override
			public void onFailure(String msg, String errCode) {
				// The timeout code sends the user back to login. Other failures show the server
				// message, plus the empty view on refresh.
				if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(errCode)) {
					mView.startToLoginTransToMainActivity();
				} else {
					if(isRefresh){
						mView.showEmptyView();
					}
					mView.showToast(msg);
				}
			}

			@Override
			public void onError() {
				mView.showErrorNetworkToast();
				if (mCommentList != null && mCommentList.size() != 0) {
					mView.showComments(mCommentList, total,mCommentDetailBean);
				}
			}

			@Override
			public void onParseError() {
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
	 * An id of -1 leaves out the id parameter. memberId is sent as replyMemberId, level as flag
	 * and blockId as commentSeriesNo.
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
		params.put("commentSeriesNo",
				blockId);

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
