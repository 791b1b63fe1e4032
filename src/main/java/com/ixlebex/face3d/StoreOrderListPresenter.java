/*
 * Pages through the user's store orders for StoreOrderView, following the same paging rules as the
 * favourites list. The page number and accumulated orders persist between calls; reset calls
 * restart at page 0, and plain calls append. Unlike the favourites presenter, an empty appended
 * page reports no more data, and a failed refresh shows the empty view.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreOrderListPresenter implements BasePresenter {

    private StoreOrderView mView;
    private StoreOrderModel mMySroreOrderModel;
    /**
     * Next page to request; it is incremented only when a page returns at least one order.
     */
    private int mCurrentPage;
    private ArrayList<Order> mLists;
    public static final int pageSize = 20;

    public StoreOrderListPresenter(StoreOrderView view) {
        mView = view;
        mMySroreOrderModel = new StoreOrderModel();
        mLists = new ArrayList<>();
    }

    @Override
    public void clear() {
        mMySroreOrderModel.cancelRequests();
    }

    /**
     * 请求列表数据；isRefresh 或 isLoadMore 为 true 时从第0页重新加载
     */
    public void getStoreCollectList(final boolean isRefresh, final boolean isLoadMore) {
        // Either flag resets paging, so pageNo 0 is sent and the reply replaces mLists instead of
        // being appended.
        if (isRefresh || isLoadMore) {
            mCurrentPage = 0;
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("pageNo", mCurrentPage);
        params.put("pageSize", pageSize);

        mMySroreOrderModel.loadOrderList(params, new RequestCallback<ArrayList<Order>>() {
            @Override
            public void onStart() {
                if (isRefresh) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(ArrayList<Order> arrayList, String code) {
                // An empty reply from a reset call shows an empty list and returns. From a plain
                // call, it tells the view there is no more data and redraws the existing list
                // unchanged.
                if (arrayList.size() == 0) {
                    if (isLoadMore || isRefresh) {
                        mLists = arrayList;
                        mView.showOrderList(mLists);
                        return;
                    }

                    mView.showNoMoreData();
                } else {
                    // Example: with 20 orders shown and mCurrentPage 1, a plain call returning 8
                    // orders sets mCurrentPage to 2 and shows 28.
                    ++mCurrentPage;
                }

                if (isRefresh || isLoadMore) {
                    mLists = arrayList;
                } else {
                    if (null != arrayList) {
                        mLists.addAll(arrayList);
                    }
                }

                mView.showOrderList(mLists);
            }

            @Override
            public void onFailure(String msg, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else if (isRefresh) {
                    // A failed refresh shows the empty view rather than an error view; failures on
                    // other calls show the server message as a toast.
                    mView.showEmptyView();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                // Orders loaded before the network error are shown again so the list stays
                // visible.
                if (mLists != null && mLists.size() != 0) {
                    mView.showOrderList(mLists);
                }
            }

            @Override
            public void onParseError() {
                // Refresh ends the loading view, load-more ends the refresh indicator, and a plain
                // call ends load-more.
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
