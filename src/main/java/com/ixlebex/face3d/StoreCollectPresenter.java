/*
 * Pages through the favourites list for StoreCollectView, keeping the accumulated items and the
 * next page number between calls. A refresh or load-more call resets the page to 0 and replaces
 * the list, while a call with both flags false requests mCurrentPage and appends. Server replies
 * update the page counter and the view, and failures pick a view state from the same flags.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreCollectPresenter implements BasePresenter {

    private StoreCollectView mView;
    private StoreCollectModel mMyStoreCollectModel;
    /**
     * Page number sent with the next request; it advances by one after each non-empty page.
     */
    private int mCurrentPage;
    private ArrayList<StoreItem> mLists;
    public static final int pageSize = 20;

    public StoreCollectPresenter(StoreCollectView view) {
        mView = view;
        mMyStoreCollectModel = new StoreCollectModel();
        mLists = new ArrayList<>();
    }

    @Override
    public void clear() {
        mMyStoreCollectModel.cancelRequest();
    }

    /**
     * 请求收藏列表；isRefresh 或 isLoadMore 为 true 时从第0页重新加载
     */
    public void getStoreCollectList(final boolean isRefresh, final boolean isLoadMore) {
        // Either flag restarts from page 0. For example, after two appended pages mCurrentPage is
        // 2, and a refresh sends pageNo 0 instead.
        if (isRefresh || isLoadMore) {
            mCurrentPage = 0;
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("pageNo", mCurrentPage);
        params.put("pageSize", pageSize);

        mMyStoreCollectModel.requestFavoriteList(params, new RequestCallback<ArrayList<StoreItem>>() {
            @Override
            public void onStart() {
                if (isRefresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(ArrayList<StoreItem> arrayList, String code) {
                // An empty page from a reset call replaces the list with that empty list and shows
                // it. From an append call it shows the empty view, appends nothing and then
                // redraws the kept list.
                if (arrayList.size() == 0) {
                    if (isLoadMore || isRefresh) {
                        mLists = arrayList;
                        mView.showList(mLists);
                        return;
                    }

                    mView.showEmptyView();
                } else {
                    // Example: a refresh returns 20 items, so mCurrentPage goes from 0 to 1 and
                    // the list holds 20. The next plain call sends pageNo 1 and gets 5, so the
                    // list grows to 25 and mCurrentPage becomes 2.
                    ++mCurrentPage;
                }

                if (isRefresh || isLoadMore) {
                    mLists = arrayList;
                } else {
                    if (null != arrayList) {
                        mLists.addAll(arrayList);
                    }
                }


                mView.showList(mLists);
            }

            @Override
            public void onFailure(String msg, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else if (isRefresh) {
                    mView.showErrorView();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                // On a network error, items already loaded are drawn again so the screen is not
                // left blank.
                if (mLists != null && mLists.size() != 0) {
                    mView.showList(mLists);
                }
            }

            @Override
            public void onParseError() {
                // The finish method depends on the flags: refresh ends the loading view, load-more
                // ends the refresh indicator, and a plain call ends load-more.
                if (isRefresh) {
                    mView.finishLoadView();
                } else if (isLoadMore) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }
        });
    }
}
