/*
 * Shows one tab of a member's home page as a two-column grid of works; the tab (works,
 * inspiration, collected or most liked) comes from the fragment's arguments. onCreateView reads
 * the arguments, builds four lists and four adapters, attaches the adapter for the chosen tab and
 * asks WorkListPresenter for the first page. Pull-down refresh, load-more and ExportInfo events
 * from the event bus all request data through loadData. Results come back through the WorkListView
 * callbacks, mainly showWorkList, which swaps in the new list and passes the count to the host
 * activity through TabCountListener. Like and unlike taps go to the presenter, and updateLikeCount
 * reloads the affected tab from the start.
 */
package com.ixlebex.face3d.module.mine.homePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.ExportInfo;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.GridSpacingDecoration;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.WorkItem;
import com.ixlebex.face3d.WorkListPresenter;
import com.ixlebex.face3d.WorkListView;
import com.ixlebex.face3d.adapter.WorkAdapter;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.workDetail.WorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HPFragment extends BaseFragment<WorkListPresenter, WorkListView> implements WorkListView {
    @BindView(R.id.work_srlv)
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Inner RecyclerView of mSwipeRecyclerView, fetched in initView.
     */
    RecyclerView mRecyclerView;
    /**
     * 0 works, 1 inspiration, 2 collected, 3 most liked, matching the adapter types and the
     * detail-screen flag; any other value attaches no adapter and loads nothing.
     */
    private int tabType;
    private WorkAdapter workAdapter;
    private WorkAdapter inspirationAdapter;
    private WorkAdapter collectAdapter;
    private WorkAdapter praiseAdapter;
    /**
     * Each list is the one its adapter shows; showWorkList replaces the reference, so the click
     * handlers index into the same list the adapter was given.
     */
    private List<WorkItem> workList;
    private List<WorkItem> inspirationList;
    private List<WorkItem> collectList;
    private List<WorkItem> praiseList;
    /**
     * Handed on unchanged to every presenter request and to WorkDetailActivity.
     */
    private String fromIntent;
    private long memberId;

    /**
     * Registers with the event bus here, and onDestroy unregisters. Setup and the first load
     * happen only when arguments are present; without them the adapters, lists and mRecyclerView
     * stay unset.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, view);
        EventBusManager.getInstance().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabType = bundle.getInt("bundle_key_type");
            fromIntent = bundle.getString("from_intent");
            memberId = bundle.getLong("memberId");
            initView();
            // First load: isNeedClearOld true, draging false.
            loadData(true, false);
        }
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since it reads mSwipeRecyclerView.
     */
    private void initView() {
        workList = new ArrayList<>();
        inspirationList = new ArrayList<>();
        collectList = new ArrayList<>();
        praiseList = new ArrayList<>();

        workAdapter = new WorkAdapter(getActivity(), 0);
        inspirationAdapter = new WorkAdapter(getActivity(), 1);
        collectAdapter = new WorkAdapter(getActivity(), 2);
        praiseAdapter = new WorkAdapter(getActivity(), 3);

        // A click opens WorkDetailActivity with the item's id, fromIntent and the tab's flag, then
        // reports the click with a code specific to that tab.
        workAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                intent.putExtra("id", workList.get(i).getId());
                intent.putExtra("from_intent", fromIntent);
                intent.putExtra("flag", 0);// 0-作品
                startActivity(intent);

                BuryPointReporter.getInstance().reportWithIdAndCode(workList.get(i).getId(),R.array.member_home_works_list_works_click);
            }

        });
        inspirationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                intent.putExtra("id", inspirationList.get(i).getId());
                intent.putExtra("from_intent", fromIntent);
                intent.putExtra("flag", 1);// 1-灵感
                startActivity(intent);

                BuryPointReporter.getInstance().reportWithIdAndCode(inspirationList.get(i).getId(),R.array.member_home_private_list_works_click);
            }

        });
        collectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                intent.putExtra("id", collectList.get(i).getId());
                intent.putExtra("from_intent", fromIntent);
                intent.putExtra("flag", 2);// 2-收藏
                startActivity(intent);

                BuryPointReporter.getInstance().reportWithIdAndCode(collectList.get(i).getId(),R.array.member_home_favorite_list_works_click);
            }

        });
        praiseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                intent.putExtra("id", praiseList.get(i).getId());
                intent.putExtra("from_intent", fromIntent);
                intent.putExtra("flag", 3);// 3-最赞
                startActivity(intent);

                BuryPointReporter.getInstance().reportWithIdAndCode(praiseList.get(i).getId(),R.array.member_home_like_list_works_click);
            }

        });


        // likeOrCannel's first argument is 1 for like and 2 for unlike; the third names the tab
        // (0, 2 or 3), the same values updateLikeCount handles. The inspiration adapter gets no
        // like listener.
        workAdapter.setPraiseListener(new WorkAdapter.OnPraiseClickListener() {
            @Override
            public void onPraise(long id) {
                mPresenter.likeOrCannel(1, id, 0);
                BuryPointReporter.getInstance().reportWithIdAndCode(id,R.array.member_home_works_list_works_like);
            }
            @Override
            public void onUnpraise(long id) {
                mPresenter.likeOrCannel(2, id, 0);
                BuryPointReporter.getInstance().reportWithIdAndCode(id,R.array.member_home_works_list_works_unlike);
            }
        });
        collectAdapter.setPraiseListener(new WorkAdapter.OnPraiseClickListener() {
            @Override
            public void onPraise(long id) {
                mPresenter.likeOrCannel(1, id, 2);
                BuryPointReporter.getInstance().reportWithIdAndCode(id,R.array.member_home_favorite_list_works_like);
            }
            @Override
            public void onUnpraise(long id) {
                mPresenter.likeOrCannel(2, id, 2);
                BuryPointReporter.getInstance().reportWithIdAndCode(id,R.array.member_home_favorite_list_works_unlike);
            }
        });
        praiseAdapter.setPraiseListener(new WorkAdapter.OnPraiseClickListener() {
            @Override
            public void onPraise(long id) {
                mPresenter.likeOrCannel(1, id, 3);
            }
            @Override
            public void onUnpraise(long id) {
                mPresenter.likeOrCannel(2, id, 3);
                BuryPointReporter.getInstance().reportWithIdAndCode(id,R.array.member_home_like_list_works_unlike);
            }
        });

        mRecyclerView = mSwipeRecyclerView.getRecyclerView();
        // The 2 here matches the GridLayoutManager's two columns.
        GridSpacingDecoration decoration = new GridSpacingDecoration(2, 30);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));

        // Only the current tab's adapter is attached; the other three are built but never shown in
        // this instance.
        if(tabType == 0) {
            mRecyclerView.setAdapter(workAdapter);
        }else if (1 == tabType){
            mRecyclerView.setAdapter(inspirationAdapter);
        }else if (2 == tabType){
            mRecyclerView.setAdapter(collectAdapter);
        }else if (3 == tabType){
            mRecyclerView.setAdapter(praiseAdapter);
        }
        // Pull-down refresh passes isNeedClearOld false and draging true; load-more passes both
        // false.
        mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false, true);
            }
        });
        mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {// 上拉加载更多
                loadData(false, false);
            }
        });
    }


    /**
     * 按标签类型加载列表
     * @param draging  true: 下拉; false: 上拉
     */
    private void loadData(boolean isNeedClearOld, boolean draging) {
        // Dispatches on tabType to one of four presenter calls, each given the same flags,
        // fromIntent and memberId; a tabType outside 0 to 3 sends no request. Here isNeedClearOld
        // is true only for the first load from onCreateView.
        AppLogger.error("mTabType===========" + tabType);
        if(tabType == 0) {
            mPresenter.getItemWorkList(isNeedClearOld, draging, fromIntent, memberId);
        }else if (1 == tabType){
            mPresenter.getItemInspirationList(isNeedClearOld, draging, fromIntent, memberId);
        }else if (2 == tabType){
            mPresenter.getItemCollectList(isNeedClearOld, draging, fromIntent, memberId);
        }else if (3 == tabType){
            mPresenter.getItemPraiseList(isNeedClearOld, draging, fromIntent, memberId);
        }
    }

    @Override
    public Class<WorkListPresenter> getPresenterClass() {
        return WorkListPresenter.class;
    }

    @Override
    public Class<WorkListView> getViewClass() {
        return WorkListView.class;
    }

    @Override
    public void showEmptyView() {
        // Hides the whole list; showWorkList makes it visible again when a non-null list arrives.
        mSwipeRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoMoreData() {
        AppLogger.error("走========================================================");
        // Marks the list as having nothing more to load.
        mSwipeRecyclerView.setNoData(true);
    }

    /**
     * type counts from 1 (1 works, 2 inspiration, 3 collected, 4 most liked), one more than
     * tabType, so tabType 0 expects type 1. A null list changes nothing and leaves the refresh and
     * load-more indicators running. The host activity must implement TabCountListener, or the cast
     * throws ClassCastException.
     */
    @Override
    public void showWorkList(List<WorkItem> itemList, int type, String count) {
        if (itemList != null) {
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:// 作品
                    workList = itemList;
                    workAdapter.setData(workList);
                    ((TabCountListener)getActivity()).setWorkCount(count);
                    break;
                case 2:// 灵感
                    inspirationList = itemList;
                    inspirationAdapter.setData(inspirationList);
                    ((TabCountListener)getActivity()).setInspirationCount(count);
                    break;
                case 3:// 收藏
                    collectList = itemList;
                    collectAdapter.setData(collectList);
                    ((TabCountListener)getActivity()).setCollectCount(count);
                    break;
                case 4:// 最赞
                    praiseList = itemList;
                    praiseAdapter.setData(praiseList);
                    ((TabCountListener)getActivity()).setPraiseCount(count);
                    break;
                default:
                    break;
            }
            // Both indicators stop whichever gesture started the request, and also when type
            // matches no case.
            mSwipeRecyclerView.setRefreshing(false);
            mSwipeRecyclerView.setLoadingMore(false);
        }
    }

    /**
     * Stops only the refresh indicator.
     */
    @Override
    public void hideLoadMore() {
        mSwipeRecyclerView.setRefreshing(false);
    }

    /**
     * Stops only the load-more indicator.
     */
    @Override
    public void hideRefresh() {
        mSwipeRecyclerView.setLoadingMore(false);
    }


    /**
     * Reloads the tab from the start (isNeedClearOld true) after a like change; type uses the tab
     * numbering 0, 2, 3 passed to likeOrCannel, and 1 has no branch.
     */
    @Override
    public void updateLikeCount(int type) {// type:   作品：0， 收藏：2， 最赞：3
        if(0 == type) {
            mPresenter.getItemWorkList(true, false, fromIntent, memberId);
        }else if (2 == type){
            mPresenter.getItemCollectList(true, false, fromIntent, memberId);
        }else if (3 == type){
            mPresenter.getItemPraiseList(true, false, fromIntent, memberId);
        }
    }

    /**
     * Any ExportInfo posted on the bus triggers a pull-down-style reload on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workListUpdate(ExportInfo exportInfo) {
        loadData(false, true);
    }

    /**
     * Implemented by the host activity to show each tab's total, passed on as the string
     * showWorkList received.
     */
    public interface TabCountListener{
        void setWorkCount(String count);
        void setInspirationCount(String count);
        void setCollectCount(String count);
        void setPraiseCount(String count);
    }

    /**
     * Pairs with the registration in onCreateView, so the bus stops delivering ExportInfo once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
