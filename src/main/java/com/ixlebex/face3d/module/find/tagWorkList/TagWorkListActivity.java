/*
 * Shows the works for one tag in a pull-to-refresh list and passes item taps and like or follow
 * actions to a presenter. The tag name and id come from the launching intent extras "tag_name" and
 * "worksTypeId" (default -1), and every list request passes that id again. The presenter answers
 * through showTagWorkList, which replaces both the adapter data and workList, the list used for
 * item-click lookups. A successful like or follow reloads the list with the same arguments as the
 * first load. The callbacks use adapter and mSwipeRecyclerView, which are set in initView, so they
 * depend on initView having run.
 */
package com.ixlebex.face3d.module.find.tagWorkList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.FaceImageRecord;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.TagWorkListPresenter;
import com.ixlebex.face3d.TagWorkListView;
import com.ixlebex.face3d.adapter.FindAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.module.workDetail.WorkDetailActivity;

import java.util.List;

public class TagWorkListActivity extends BaseActivity<TagWorkListPresenter,TagWorkListView> implements TagWorkListView {


    private FindAdapter adapter;
    /**
     * Not bound by ButterKnife; initView takes it from the SwipeRecyclerView.
     */
    RecyclerView mRecyclerView;
    @BindView(R.id.tag_work_list_srlv)
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Last non-null list from showTagWorkList; it stays null until the first result, and the
     * detail click indexes into it.
     */
    private List<FaceImageRecord> workList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_work_list);
    }

    @Override
    public void initData() {
        showTitle(getIntent().getStringExtra("tag_name"));
        // The three request sites differ only in their flag pair: (true, false) here and after
        // like or follow, (false, true) on refresh, and (false, false) on load more.
        mPresenter.getTagWorkListRequest(true, false, getIntent().getLongExtra("worksTypeId",-1));
    }

    @Override
    public void initView() {
        mRecyclerView = mSwipeRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FindAdapter(this);
        adapter.setListener(new FindAdapter.FindListener() {

            @Override
            public void onPraise(long id, int index) {
                // Action code 1 likes and 2 unlikes; attentionOrCancel below uses the same 1/2
                // convention.
                mPresenter.likeOrCannel(1,id);
            }

            @Override
            public void onUnpraise(long id, int index) {
                mPresenter.likeOrCannel(2,id);
            }


            @Override
            public void onFocus(long id, int index) {
                // The member id is sent as a string built by concatenation, so 42 becomes "42".
                mPresenter.attentionOrCancel(1,id+"");
            }

            @Override
            public void onUnfocus(long id, int index) {
                mPresenter.attentionOrCancel(2,id+"");
            }

            @Override
            public void onItemClick(long workId, long memberId, int myWorkType) {
                Intent intent = new Intent(TagWorkListActivity.this, HomePageActivity.class);
                intent.putExtra("select_tab",0);
                intent.putExtra("memberId",memberId);
                // A myWorkType of 1 opens the home page as "from_mine"; any other value gives
                // "from_other".
                if (myWorkType == 1){
                    intent.putExtra("from_intent","from_mine");

                }else {
                    intent.putExtra("from_intent","from_other");
                }
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTagWorkListRequest(false, true,getIntent().getLongExtra("worksTypeId",-1));
            }
        });
        mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                mPresenter.getTagWorkListRequest(false, false,getIntent().getLongExtra("worksTypeId",-1));
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TagWorkListActivity.this, WorkDetailActivity.class);
                // position indexes workList, so it relies on workList and the adapter data being
                // the same list, which showTagWorkList sets together.
                intent.putExtra("id",workList.get(position).getExpireTime());
                intent.putExtra("getStrategyName","");
                startActivity(intent);
            }
        });
    }

    @Override
    public Class<TagWorkListPresenter> getPresenterClass() {
        return TagWorkListPresenter.class;
    }

    @Override
    public Class<TagWorkListView> getViewClass() {
        return TagWorkListView.class;
    }



    /**
     * No-op; the refresh indicator is cleared in showTagWorkList and finishLoadMore instead.
     */
    @Override
    public void stopRefreshing() {

    }

    @Override
    public void showTagWorkList(List<FaceImageRecord> list) {
        // A null list leaves the previous data and both indicators as they were.
        if (null != list) {
            workList = list;
            adapter.setDataList(list);
            mSwipeRecyclerView.setRefreshing(false);
            mSwipeRecyclerView.setLoadingMore(false);
        }
    }

    /**
     * Clears only the refreshing state; the load-more state is left unchanged.
     */
    @Override
    public void finishLoadMore() {
        mSwipeRecyclerView.setRefreshing(false);
    }

    /**
     * Clears only the load-more state.
     */
    @Override
    public void finishInitialLoad() {
        mSwipeRecyclerView.setLoadingMore(false);
    }


    @Override
    public void showNoMoreData() {

    }

    @Override
    public void onLikeSuccess() {
        // Reloads using the initial-load flags, so the whole list is fetched again after each like
        // or unlike.
        mPresenter.getTagWorkListRequest(true, false, getIntent().getLongExtra("worksTypeId",-1));

    }

    @Override
    public void onAttentionSuccess() {
        mPresenter.getTagWorkListRequest(true, false, getIntent().getLongExtra("worksTypeId",-1));

    }


}
