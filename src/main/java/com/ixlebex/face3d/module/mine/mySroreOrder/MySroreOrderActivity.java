/*
 * Lists the user's store orders in a pull-to-refresh, load-more list backed by
 * StoreOrderListPresenter. onCreate sets the layout and requests the first page. initView attaches
 * OrderAdapter and wires the order click, refresh and load-more listeners, each of which calls the
 * same presenter method with different flags. The presenter reports back through showOrderList,
 * showEmptyView, finishRefresh and finishLoadMore, which switch between the list and the
 * empty-state layout. Tapping an order opens the store web view at that order's detail page.
 */
package com.ixlebex.face3d.module.mine.mySroreOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.adapter.OrderAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.store.StroeWebView.StoreWebViewActivity;
import com.ixlebex.face3d.Order;
import com.ixlebex.face3d.UrlConstants;
import com.ixlebex.face3d.StoreOrderView;
import com.ixlebex.face3d.StoreOrderListPresenter;

import java.util.ArrayList;

/**
 * Description : 我的订单列表
 */

public class MySroreOrderActivity extends BaseActivity<StoreOrderListPresenter, StoreOrderView> implements StoreOrderView {
    private RecyclerView mRecyclerView;
    @BindView(R.id.my_store_order_srlv)
    SwipeRecyclerView mSwipeRecyclerView; // 刷新列表控件
    @BindView(R.id.my_store_order_empty_rlyt)
    RelativeLayout mEmptyRlyt;
    private OrderAdapter orderAdapter;
    private ArrayList<Order> mLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_srore_order);
        // The first page is requested with a dialog and not as a refresh. Refresh passes (false,
        // true) and load-more passes (false, false).
        mPresenter.getStoreCollectList(true, false);
    }

    @Override
    public void initData() {
        showTitle("我的订单");
    }

    @Override
    public void initView() {
        try {
            orderAdapter = new OrderAdapter(MySroreOrderActivity.this);
            mRecyclerView = mSwipeRecyclerView.getRecyclerView();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(orderAdapter);
            orderAdapter.setClickListener(new OrderAdapter.OnOrderClickListener() {
                @Override
                public void onOrderClick(Order order) {
                    Intent intent = new Intent(MySroreOrderActivity.this, StoreWebViewActivity.class);
                    // The detail URL is STORE_BASE_URL followed by orderDetails?ordersNo= and the
                    // order number. For order number 42 this gives the base plus
                    // "orderDetails?ordersNo=42", with the number appended as is.
                    intent.putExtra("url", UrlConstants.STORE_BASE_URL + "orderDetails?ordersNo=" + order.getOrdersNo());
                    startActivity(intent);
                    // Logs the same URL at error level.
                    AppLogger.error("===" + UrlConstants.STORE_BASE_URL + "orderDetails?ordersNo=" + order.getOrdersNo());
                }
            });
            // 设置下拉刷新监听器
            mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.getStoreCollectList(Boolean.FALSE, true); // 加载数据
                }
            });
            // 设置加载更多监听
            mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    mPresenter.getStoreCollectList(Boolean.FALSE, Boolean.FALSE); // 加载数据
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<StoreOrderListPresenter> getPresenterClass() {
        return StoreOrderListPresenter.class;
    }

    @Override
    public Class<StoreOrderView> getViewClass() {
        return StoreOrderView.class;
    }

    @Override
    public void finishRefresh() {
        mSwipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        mSwipeRecyclerView.setLoadingMore(false);
    }

    @Override
    public void showNoNetWork() {
    }

    /**
     * Hides the list and shows the empty layout. It does not stop the refresh or load-more
     * spinners.
     */
    @Override
    public void showEmptyView() {
        try {
            mEmptyRlyt.setVisibility(View.VISIBLE);
            mSwipeRecyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOrderList(ArrayList<Order> list) {
        if (list != null) {
            try {
                // An empty list goes to the empty view and leaves mLists and the adapter's data
                // unchanged. The spinners are then stopped only if the presenter also calls
                // finishRefresh or finishLoadMore.
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    // Both visibilities are reset so that a non-empty result arriving after an
                    // empty one makes the list visible again.
                    mEmptyRlyt.setVisibility(View.GONE);
                    mSwipeRecyclerView.setVisibility(View.VISIBLE);
                    mLists = list;
                    orderAdapter.setData(mLists);
                    mSwipeRecyclerView.setRefreshing(false);
                    mSwipeRecyclerView.setLoadingMore(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
