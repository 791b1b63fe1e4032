/*
 * Loads the discovery screen's data and relays each outcome to a FindView: recommended and
 * followed work lists, recommended and full tag lists, and like and follow toggles. Work lists and
 * tags come from one WorkListModel, likes from WorkListModel2 and follows from FansFocusModel.
 * Every request passes a params map and an anonymous ResultCallback whose methods call back into
 * the view. The two work lists are paged independently, each with its own page counter and cached
 * list that persist between calls, so a response either replaces or extends what the view last
 * saw. clear cancels pending requests on all three models.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindPresenter implements BasePresenter {
    /**
     * Page size sent with both work-list requests; a non-empty page advances its counter by one,
     * however many items came back.
     */
    public static final int pageSize = 20;
    /**
     * Next recommended page to request; refresh and loadMore reset it to 0, and each non-empty
     * response increments it.
     */
    public int mRecommendPageNo = 0;
    /**
     * Next followed-works page, kept the same way as mRecommendPageNo but by
     * getAttentionListRequest.
     */
    public int mAttentionPageNo = 0;
    private FindView mView;
    private WorkListModel mFindSubModel;
    /**
     * Cached recommended items sent to the view: replaced by the response list on refresh or
     * loadMore, appended to otherwise, and re-shown after a network error.
     */
    private List<FaceImageRecord> mRecommendList = new ArrayList<>();
    private List<FaceImageRecord> mAttentionList = new ArrayList<>();

    private WorkListModel2 mHPModel;//点赞处理
    private FansFocusModel mFocusAndFocusedModel;//关注处理

    public FindPresenter(FindView view) {
        mView = view;
        mFindSubModel = new WorkListModel();
        mHPModel = new WorkListModel2();
        mFocusAndFocusedModel = new FansFocusModel();
    }

    @Override
    public void clear() {
        // Cancels pending requests on all three models this presenter created.
        mFindSubModel.cancelRequests();
        mHPModel.cancelRequests();
        mFocusAndFocusedModel.cancelRequests();
    }

    /**
     * 获取推荐标签
     */
    public void getRecommendTagList() {
        HashMap<String, Object> params = new HashMap<>();
        // A failure code here is only toasted; unlike the other requests, the login-timeout code
        // gets no special handling.
        mFindSubModel.getRecommendTags(params, new ResultCallback<ArrayList<TagInfo>>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ArrayList<TagInfo> recommendTags, String code) {
                mView.showRecommendTagList(recommendTags);
            }

            @Override
            public void onFailure(String des, String code) {
                mView.showToast(des);
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                // Ends the load view that onStart showed.
                mView.finishLoadView();
            }
        });
    }

    /**
     * 获取所有的标签
     */
    public void getAllTagList() {
        HashMap<String, Object> params = new HashMap<>();
        mFindSubModel.getAllTags(params, new ResultCallback<ArrayList<TagInfo>>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ArrayList<TagInfo> recommendTags, String code) {
                mView.showAllTagList(recommendTags);
            }

            @Override
            public void onFailure(String des, String code) {
                // The login-timeout response code sends the user to login instead of showing the
                // message.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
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

    /**
     * 获取推荐列表
     */
    public void getRecommendListRequest(final boolean refresh, final boolean loadMore) {
        // Both refresh and loadMore restart paging at page 0; only a call with both flags false
        // continues from the stored page.
        if (refresh || loadMore) {
            mRecommendPageNo = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", mRecommendPageNo);
        params.put("pageSize", pageSize);
        // The second argument 0 selects the recommended list; getAttentionListRequest passes 1 to
        // the same call.
        mFindSubModel.getWorks(params, 0, new ResultCallback<ArrayList<FaceImageRecord>>() {

            @Override
            public void onStart() {
                // 只有在 refresh 时才显示加载视图
                if (refresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(ArrayList<FaceImageRecord> recommendImags, String code) {
                // An empty page on refresh or loadMore stops refreshing and returns with the cache
                // kept; on a plain call it shows no-more-data and still re-shows the unchanged
                // list below.
                if (recommendImags.size() == 0) {
                    if (loadMore || refresh) {
                        mView.stopRefreshing();
                        return;
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    // Example: refresh gets 20 items, so the page becomes 1 and the cache holds
                    // those 20; a plain call then sends pageNo 1, gets 5, and the page becomes 2
                    // with 25 cached.
                    mRecommendPageNo++;
                }
                if (refresh || loadMore) {
                    // The response list object itself becomes the cache, so later plain calls
                    // append into that object.
                    mRecommendList = recommendImags;
                } else {
                    if (recommendImags != null) {
                        mRecommendList.addAll(recommendImags);
                    }
                }
                mView.showRecommendList(mRecommendList);
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    // Only a refresh stops the refresh indicator on failure; loadMore and plain
                    // calls just show the message.
                    if (refresh) {
                        mView.stopRefreshing();
                    }
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                // After a network error the cached list is sent again only if it has items.
                if (mRecommendList != null && mRecommendList.size() != 0) {
                    mView.showRecommendList(mRecommendList);
                }
            }

            @Override
            public void onParseError() {
                // Finishes the loading state that matches the flags, checking refresh before
                // loadMore, so a call with both set finishes the load view.
                if (refresh) {
                    mView.finishLoadView();
                } else if (loadMore) {
                    mView.finishLoadMore();
                } else {
                    mView.finishInitialLoad();
                }
            }
        });
    }

    /**
     * 获取关注列表
     */
    public void getAttentionListRequest(final boolean refresh, final boolean loadMore) {
        if (refresh || loadMore) {
            mAttentionPageNo = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", mAttentionPageNo);
        params.put("pageSize", pageSize);
        // Same flow as the recommended list, with type 1, its own page counter and cache, and a
        // separate login redirect on timeout.
        mFindSubModel.getWorks(params, 1, new ResultCallback<ArrayList<FaceImageRecord>>() {

            @Override
            public void onStart() {
                // 只有在 refresh 时才显示加载视图
                if (refresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(ArrayList<FaceImageRecord> attentionImags, String code) {
                if (attentionImags.size() == 0) {
                    if (loadMore || refresh) {
                        mView.stopRefreshing();
                        return;
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    mAttentionPageNo++;
                }
                if (refresh || loadMore) {
                    mAttentionList = attentionImags;
                } else {
                    if (attentionImags != null) {
                        mAttentionList.addAll(attentionImags);
                    }
                }
                mView.showAttentionList(mAttentionList);
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    // A timeout here goes to startToLoginFromAttention rather than the redirect
                    // the other requests use.
                    mView.startToLoginFromAttention();
                } else {
                    if (refresh) {
                        mView.stopRefreshing();
                    }
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                if (mAttentionList != null && mAttentionList.size() != 0) {
                    mView.showAttentionList(mAttentionList);
                }
            }

            @Override
            public void onParseError() {
                if (refresh) {
                    mView.finishLoadView();
                } else if (loadMore) {
                    mView.finishLoadMore();
                } else {
                    mView.finishInitialLoad();
                }
            }


        });
    }

    /**
     * 点赞 或者 取消点赞
     */
    public void likeOrCannel(final int type, final long worksId, final int position) {
        // type is sent unchanged and, on success, echoed to updateLikeState together with position
        // so the view can change that row.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("worksId", worksId);
        mHPModel.requestLikeOrCancel(params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String likeResult, String code) {
                mView.updateLikeState(type, position);
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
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

    /**
     * 关注或者取消关注
     */
    public void attentionOrCancel(final int type, final String memberId, final int position) {
        // memberId travels as attentionMemberId; on success type and position go back to the view
        // to update that row.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("attentionMemberId", memberId);
        mFocusAndFocusedModel.attentionOrCancel(params, new ResultCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String result, String code) {
                mView.updateAttentionState(type, position);
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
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
