/*
 * Shows one of three message lists (comments, system notices or states) in a pull-to-refresh,
 * load-more list, chosen by an int read from the fragment arguments. onCreateView binds the layout
 * and registers with the event bus. Only when arguments exist does it build the adapters and click
 * handlers in initView and then ask NewsPresenter for the first page through loadData. The
 * presenter answers through the NewsView callbacks, which swap in the new list, hand it to the
 * matching adapter and stop both spinners. Clicks mark an item read through the presenter and open
 * a profile, a work detail, a web page or a routed link. A ScanInfo event reloads the state list.
 */
package com.ixlebex.face3d.module.mine.myNews.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.RouteRequest;
import com.ixlebex.face3d.UrlRouter;
import com.ixlebex.face3d.RouteRequestBuilder;
import com.ixlebex.face3d.adapter.NewsCommentAdapter;
import com.ixlebex.face3d.adapter.NewsStateAdapter;
import com.ixlebex.face3d.adapter.NewsSystemAdapter;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.common.webview.WebActivity;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.module.workDetail.WorkDetailActivity;
import com.ixlebex.face3d.Album;
import com.ixlebex.face3d.Message2;
import com.ixlebex.face3d.Article2;
import com.ixlebex.face3d.ScanInfo;
import com.ixlebex.face3d.SignedRequest;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.NewsView;
import com.ixlebex.face3d.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 消息fragment
 */

public class NewsFragment extends BaseFragment<NewsPresenter, NewsView> implements NewsView {
    @BindView(R.id.news_srlv)
    SwipeRecyclerView mSwipeRecyclerView; // 消息列表view
    /**
     * List kind: 0 is comments, 1 is system notices and 2 is states. Any other value leaves the
     * recycler view without an adapter, and loadData then requests nothing.
     */
    private int newsType;
    private NewsCommentAdapter commentAdapter;
    private NewsSystemAdapter systemAdapter;
    private NewsStateAdapter stateAdapter;
    RecyclerView mRecyclerView;
    /**
     * These three lists are replaced wholesale by the show*List callbacks, not appended to. The
     * click handlers read from them, so each must stay the same list its adapter is showing.
     */
    private List<Album> mCommentList;
    private List<Article2> systemList;
    private List<Message2> stateList;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        // Registration happens before the arguments are checked, so it occurs even when no list is
        // set up. onDestroy undoes it.
        EventBusManager.getInstance().register(this);
        try {
            Bundle data = getArguments();
            // Without arguments, initView and loadData are skipped, so no adapters or listeners
            // exist for this fragment.
            if (data != null) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without it shows the
                // comment list.
                newsType = data.getInt("bundle_key_type");
                initView();
                // The first load shows a dialog and is not a refresh. Pull-to-refresh passes
                // (false, true) and load-more passes (false, false).
                loadData(true, false);  // 加载数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * All three adapters and their listeners are created whatever the type, so the listener setup
     * below never meets a null adapter. Only the adapter matching newsType is attached to the
     * recycler view.
     */
    private void initView() {
        try {
            mCommentList = new ArrayList<>();
            systemList = new ArrayList<>();
            stateList = new ArrayList<>();
            commentAdapter = new NewsCommentAdapter(this.getActivity());
            systemAdapter = new NewsSystemAdapter(this.getActivity());
            stateAdapter = new NewsStateAdapter(this.getActivity());
            mRecyclerView = mSwipeRecyclerView.getRecyclerView();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(),
                    LinearLayoutManager.VERTICAL, false));
            if (0 == newsType) {
                mRecyclerView.setAdapter(commentAdapter);
            } else if (1 == newsType) {
                mRecyclerView.setAdapter(systemAdapter);
            } else if (2 == newsType) {
                mRecyclerView.setAdapter(stateAdapter);
            }
            // 评论消息给头像，作品点击事件
            commentAdapter.setListener(new NewsCommentAdapter.OnCommentActionListener() {
                @Override
                public void onHeadClick(Album news) {
                    // 单未读状态改变为已读
                    mPresenter.updateToRead(news.getId(), 0);
                    mPresenter.handleCommentNewReaded(mCommentList, news.getId());
                    // 跳转到个人主页
                    Intent intent = new Intent(NewsFragment.this.getActivity(), HomePageActivity.class);
                    intent.putExtra("select_tab", 0);
                    // The profile's member id is taken from the item's getCount(). The same extras
                    // are used by the state list's head click.
                    intent.putExtra("memberId", news.getCount());
                    intent.putExtra("from_intent", "from_other");
                    getActivity().startActivity(intent);
                }

                @Override
                public void onTypeClick(Album news) {
                    mPresenter.handleCommentNewReaded(mCommentList, news.getId());
                    // 单未读状态改变为已读
                    mPresenter.updateToRead(news.getId(), 0);
                    // 跳转到作品详情页面
                    Intent intent = new Intent(NewsFragment.this.getActivity(), WorkDetailActivity.class);
                    // The work to open is identified by the item's getSequence().
                    intent.putExtra("id", news.getSequence());
                    NewsFragment.this.startActivity(intent);
                }

                @Override
                public void onDeleteClick(Album news) {
                    mPresenter.deleteCommentNew(news.getId());
                }
            });
            // 系统消息点击事件
            systemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, final int position) {
                    // The position comes from the attached adapter. It indexes correctly only
                    // because showSystemList gives systemAdapter the very list stored in
                    // systemList.
                    mPresenter.handleSystemNewReaded(systemList, systemList.get(position).getId());
                    // 单未读状态改变为已读
                    mPresenter.updateToRead(systemList.get(position).getId(), 1);
                    String url = systemList.get(position).getNote();
                    String title = systemList.get(position).getTitle();
                    // A level of 1 opens the note as a web page in WebActivity, with the notice
                    // title. Any other level parses the note as a URI and hands it to UrlRouter.
                    if (1 == systemList.get(position).getLevel()) {
                        // 打开网页
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("web_url", url);
                        Intent intent = new Intent(NewsFragment.this.getActivity(), WebActivity.class);
                        intent.putExtras(bundle);
                        NewsFragment.this.startActivity(intent);
                    } else {
                        // 按链接路由跳转
                        Uri link = Uri.parse(url);
                        RouteRequest request = new RouteRequestBuilder().build(link);
                        new UrlRouter(NewsFragment.this.getActivity()).route(request);
                    }
                }
            });
            // 状态消息点击事件
            stateAdapter.setClickListener(new NewsStateAdapter.OnNewsStateClickListener() {
                // Unlike the comment and system handlers, the state handlers do not mark the item
                // read.
                @Override
                public void onHeadClick(Message2 news) {
                    // 跳转到个人主页
                    Intent intent = new Intent(NewsFragment.this.getActivity(), HomePageActivity.class);
                    intent.putExtra("select_tab", 0);
                    intent.putExtra("memberId", news.getCount());
                    intent.putExtra("from_intent", "from_other");
                    getActivity().startActivity(intent);
                }

                @Override
                public void onContentClick(Message2 news) {
                    // Only action 1 leads anywhere. Content clicks with any other action are
                    // ignored.
                    if (1 == news.getAction()) {
                        // 跳转到作品详情页面
                        Intent intent = new Intent(NewsFragment.this.getActivity(), WorkDetailActivity.class);
                        intent.putExtra("id", news.getSequence());
                        NewsFragment.this.startActivity(intent);
                    }
                }
            });

            // 设置下拉刷新监听器
            mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(Boolean.FALSE, true); // 加载数据
                }
            });
            // 设置加载更多监听
            mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData(Boolean.FALSE, Boolean.FALSE); // 加载数据
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request to the presenter method for the current list kind. isShowDialog controls
     * the loading dialog and isRefresh separates pull-to-refresh from load-more.
     */
    private void loadData(boolean isShowDialog, boolean isRefresh) {
        // 按消息类型加载列表
        try {
            if (0 == newsType) {
                mPresenter.getNewsCommentList(isShowDialog, isRefresh);
            } else if (1 == newsType) {
                mPresenter.getNewsSystemList(isShowDialog, isRefresh);
            } else if (2 == newsType) {
                mPresenter.getNewsStateList(isShowDialog, isRefresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 由宿主Activity实现
    public interface NewsFragmentListener {
        void onTargetSelected(SignedRequest request);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Class<NewsPresenter> getPresenterClass() {
        return NewsPresenter.class;
    }

    @Override
    public Class<NewsView> getViewClass() {
        return NewsView.class;
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void showEmptyView() {
    }

    /**
     * A null list is ignored, which leaves the spinners running until finishRefresh or
     * finishLoadMore is called. Otherwise the stored list is replaced, so later clicks see the
     * presenter's list.
     */
    @Override
    public void showCommentList(List<Album> list) {
        if (list != null) {
            try {
                mCommentList = list;
                commentAdapter.setData(mCommentList);
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSystemList(List<Article2> list) {
        if (list != null) {
            try {
                systemList = list;
                systemAdapter.setData(systemList);
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showStateList(List<Message2> list) {
        if (list != null) {
            try {
                stateList = list;
                stateAdapter.setData(stateList);
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNoReadCount(SignedRequest request) {
        try {
            ((NewsFragmentListener) getActivity()).onTargetSelected(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the comment adapter from the data it already holds, without giving it a new list.
     */
    @Override
    public void notifyCommentChanged() {
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifySystemChanged() {
        systemAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        // Lets the presenter stop the pull-to-refresh spinner on paths where no list arrives.
        mSwipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        mSwipeRecyclerView.setLoadingMore(false);
    }

    /**
     * Runs on the main thread. Any ScanInfo event reloads only a fragment showing states, with a
     * dialog and not as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStateList(ScanInfo info) {
        if (2 == newsType) {
            mPresenter.getNewsStateList(Boolean.TRUE, Boolean.FALSE); // 加载数据
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in onCreateView, so the fragment stops receiving
        // ScanInfo events after destruction.
        EventBusManager.getInstance().unregister(this);
    }
}
