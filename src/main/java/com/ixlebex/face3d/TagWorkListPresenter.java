/*
 * Loads the paged list of works for one work type and handles like and follow toggles on them,
 * relaying outcomes to a TagWorkListView. Paging state is a page counter and a cached list kept
 * across calls: refresh or loadMore restart at page 0 and replace the cache, while plain calls
 * continue from the counter and append. Works come from TagWorkListModel, likes from
 * WorkListModel2 and follows from FansFocusModel, and clear cancels all three. Toggle results
 * carry no row position; the view only hears that they succeeded.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagWorkListPresenter implements BasePresenter {
    /**
     * Page size sent with each request; the counter advances by one per non-empty page, whatever
     * its length.
     */
    public static final int pageSize = 20;
    private int mPageNo = 0;
    /**
     * One cache and one page counter serve every worksTypeId, so switching type needs a refresh or
     * loadMore to restart them.
     */
    private List<FaceImageRecord> mFindLists = new ArrayList<>();
    private TagWorkListView mView;
    private TagWorkListModel mTagWorkListModel;

    private WorkListModel2 mHPModel;//点赞处理
    private FansFocusModel mFocusAndFocusedModel;//关注处理

    public TagWorkListPresenter(TagWorkListView view) {
        mView = view;
        mTagWorkListModel = new TagWorkListModel();
        mHPModel = new WorkListModel2();
        mFocusAndFocusedModel = new FansFocusModel();
    }

    @Override
    public void clear() {
        mTagWorkListModel.cancelRequests();
        mHPModel.cancelRequests();
        mFocusAndFocusedModel.cancelRequests();
    }


    /**
     * 获取标签作品列表
     */
    public void getTagWorkListRequest(final boolean refresh, final boolean loadMore, long worksTypeId) {
        // refresh and loadMore both reset to page 0; a plain call uses the page left by the last
        // non-empty response.
        if (refresh || loadMore) {
            mPageNo = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", mPageNo);
        params.put("pageSize", pageSize);
        params.put("worksTypeId", worksTypeId);
        mTagWorkListModel.loadTagWorks(params, new ResultCallback<ArrayList<FaceImageRecord>>() {

            @Override
            public void onStart() {
                // 只有在 refresh 时才显示加载视图
                if (refresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(ArrayList<FaceImageRecord> recommendImags, String code) {
                // Empty page: refresh or loadMore stop refreshing and return with the cache
                // untouched; a plain call shows no-more-data and re-shows the cache.
                if (recommendImags.size() == 0) {
                    if (loadMore || refresh) {

                        mView.stopRefreshing();
                        return;
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    // Example: with pageNo 2 and 40 items cached, a plain call gets 20 items, so
                    // the next request asks for page 3 and 60 items are shown.
                    mPageNo++;
                }
                if (refresh || loadMore) {
                    // The returned list object becomes the cache, so later appends go into it.
                    mFindLists = recommendImags;
                } else {
                    if (recommendImags != null) {
                        mFindLists.addAll(recommendImags);
                    }
                }
                mView.showTagWorkList(mFindLists);
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    // Only a refresh stops the refresh indicator on a non-timeout failure.
                    if (refresh) {
                        mView.stopRefreshing();
                    }
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                // A network error re-shows the cache only when it has items.
                if (mFindLists != null && mFindLists.size() != 0) {
                    mView.showTagWorkList(mFindLists);
                }
            }

            @Override
            public void onParseError() {
                // refresh is checked before loadMore, so a call with both set finishes the load
                // view.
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
    public void likeOrCannel(final int type, final long worksId) {
        // type is sent unchanged; success reports onLikeSuccess without the type or worksId.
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
                mView.onLikeSuccess();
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
    public void attentionOrCancel(final int type, final String memberId) {
        // memberId is sent as attentionMemberId; success calls onAttentionSuccess with no details.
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
                mView.onAttentionSuccess();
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
