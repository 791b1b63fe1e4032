/*
 * Lists StoreItem entries from StoreCollectPresenter in a SwipeRecyclerView with pull-to-refresh
 * and load-more, and opens a product web page when an item is tapped. The presenter reports back
 * through the StoreCollectView methods: showList swaps the adapter data, finishRefresh and
 * finishLoadMore stop the indicators, and showErrorView shows the empty layout. The first fetch
 * starts in onCreate, and the refresh and load-more fetches start from listeners set in initView.
 */
package com.ixlebex.face3d.module.mine.myStoreCollect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StoreCollectPresenter;
import com.ixlebex.face3d.StoreCollectView;
import com.ixlebex.face3d.StoreItem;
import com.ixlebex.face3d.adapter.SroreCollectAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.store.StroeWebView.StoreWebViewActivity;

import java.util.ArrayList;

public class MyStoreCollectActivity extends BaseActivity<StoreCollectPresenter, StoreCollectView> implements StoreCollectView {
    @BindView(R.id.my_store_collect_srlv)
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Not bound by id; it is the inner list taken from mSwipeRecyclerView in initView.
     */
    private RecyclerView mRecyclerView;
    @BindView(R.id.my_store_collect_empty_rlyt)
    RelativeLayout mEmptyRlyt;
    /**
     * Holds the last non-empty list given to showList; each call replaces it rather than adding to
     * it.
     */
    private ArrayList<StoreItem> mLists;
    private SroreCollectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_collect);
        try {
            // The first fetch passes (true, false), refresh passes (false, true) and load-more
            // passes (false, false); the presenter decides what the flags mean.
            mPresenter.getStoreCollectList(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        showTitle("商品收藏");
    }

    @Override
    public void initView() {
        try {
            mAdapter = new SroreCollectAdapter(this);
            // The layout manager and adapter go on the inner RecyclerView, while the refresh and
            // load-more listeners go on the outer widget.
            mRecyclerView = mSwipeRecyclerView.getRecyclerView();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setItemClickListener(new SroreCollectAdapter.OnCollectClickListener() {
                @Override
                public void onCollect(StoreItem item) {
                    Intent intent = new Intent(MyStoreCollectActivity.this, StoreWebViewActivity.class);
                    // The product id is added to the web base URL, so an item with id 42 opens
                    // webUrl + "productDetails?productId=42".
                    intent.putExtra("url", ApiConfig.webUrl + "productDetails?productId=" + item.getId());
                    startActivity(intent);
                }
            });
            mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.getStoreCollectList(false, true);
                }
            });
            mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    mPresenter.getStoreCollectList(false, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<StoreCollectPresenter> getPresenterClass() {
        return StoreCollectPresenter.class;
    }

    @Override
    public Class<StoreCollectView> getViewClass() {
        return StoreCollectView.class;
    }

    @Override
    public void showList(ArrayList<StoreItem> lists) {
        // A null list changes nothing, and the indicators stay as they were; finishRefresh and
        // finishLoadMore also stop them.
        if (lists != null) {
            try {
                // An empty result hides the list and shows the empty layout, and keeps the
                // previous adapter data.
                if (lists.size() == 0) {
                    mEmptyRlyt.setVisibility(View.VISIBLE);
                    mSwipeRecyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyRlyt.setVisibility(View.GONE);
                    mSwipeRecyclerView.setVisibility(View.VISIBLE);
                    this.mLists = lists;
                    // The adapter gets the whole list, so the presenter must pass everything to
                    // show, not just the newly loaded page.
                    mAdapter.setData(this.mLists);
                    mSwipeRecyclerView.setRefreshing(false);
                    mSwipeRecyclerView.setLoadingMore(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finishLoadMore() {
        mSwipeRecyclerView.setLoadingMore(false);
    }

    @Override
    public void finishRefresh() {
        mSwipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void showErrorView() {
        try {
            // An error shows the same layout as an empty result.
            mEmptyRlyt.setVisibility(View.VISIBLE);
            mSwipeRecyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyView() {
    }
}
