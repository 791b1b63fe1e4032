/*
 * Shows one feed of FaceImageRecord rows in a SwipeRecyclerView, chosen by the bundle int
 * "bundle_key_type": 0 loads the recommend list and its tag strip, and 1 loads the attention list.
 * Requests go out through mPresenter. The presenter's callbacks on the FindView methods here
 * replace the held list, hand it to the adapter, and stop the refresh and load-more indicators.
 * Row actions call the presenter or start activities and send bury-point reports, reading the held
 * list at the adapter position, so the held list must match what the adapter shows. onResume
 * fetches again, and attention pages check login first.
 */
package com.ixlebex.face3d.module.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.adapter.FindAdapter;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.common.widget.tagLayout.FlowLayout;
import com.ixlebex.face3d.common.widget.tagLayout.TagFlowLayout;
import com.ixlebex.face3d.module.find.tagWorkList.TagWorkListActivity;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.module.workDetail.WorkDetailActivity;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.FaceImageRecord;
import com.ixlebex.face3d.TagInfo;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ConfirmDialog;
import com.ixlebex.face3d.TagDialog;
import com.ixlebex.face3d.TagAdapter;
import com.ixlebex.face3d.FindPresenter;
import com.ixlebex.face3d.FindView;

import java.util.ArrayList;
import java.util.List;

public class FindSubFragment extends BaseFragment<FindPresenter, FindView> implements FindView {
    /**
     * 传进来的列表类型，0表示“推荐”， 1表示“关注”
     */
    private int pageType;
    /**
     * Wraps the real RecyclerView, which initView takes out into mRecyclerView.
     */
    @BindView(R.id.find_work_list_srlv)
    SwipeRecyclerView mSwipeRecyclerView;
    RecyclerView mRecyclerView;
    private FindAdapter adapter;
    /**
     * Replaced as a whole by showRecommendList; the row callbacks read it by adapter position.
     */
    private List<FaceImageRecord> mRecommendList = new ArrayList<>();
    /**
     * Replaced as a whole by showAttentionList and read by position in the same way.
     */
    private List<FaceImageRecord> mAttentionList = new ArrayList<>();

    /**
     * 推荐标签
     */
    @BindView(R.id.recommend_tags_llyt)
    LinearLayout mRecommendTagLlyt;
    @BindView(R.id.find_sub_flowlayout)
    TagFlowLayout mTagFlowLayout;

    /**
     * 未登录/未关注任何人提示UI
     */
    @BindView(R.id.find_sub_empty_rlyt)
    RelativeLayout mEmptyRlyt;
    /**
     * Its text also works as state: tipTv compares it to the "not following anyone" string to
     * decide whether to open login.
     */
    @BindView(R.id.find_sub_tip_tv)
    TextView mTipTv;

    /**
     * 取消关注对话框
     */
    private ConfirmDialog attentionDialog;

    /**
     * 标签详情对话框
     */
    private TagDialog tagDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with an inflater taken from the activity instead of the one passed in.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find_sub, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, initView and loadData never run, so the adapter and the swipe
        // listeners stay unset. Exceptions here are swallowed without a log.
        try {
            //获取传递的参数
            Bundle bundle = getArguments();
            if (bundle != null) {
                //传递过来的列表的类型
                pageType = bundle.getInt("bundle_key_type");
                /**
                 * RecyclerView控件
                 * View控件
                 */
                initView();
                /**
                 * 发送网络请求，加载默认数据
                 */
                loadData(true, false);
            }
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public Class<FindPresenter> getPresenterClass() {
        return FindPresenter.class;
    }

    @Override
    public Class<FindView> getViewClass() {
        return FindView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            /**
             * 当类型为“关注”，检查用户是否登录，若未登录则显示登录提示UI
             *            若已登录，则发起网络请求获取关注列表
             * 当类型为“推荐”，则发起网络请求获取推荐标签
             */
            if (pageType == 1) {
                if (!AppInitializer.getInstance().getSession().isLoggedIn()) {
                    mEmptyRlyt.setVisibility(View.VISIBLE);
                    mSwipeRecyclerView.setVisibility(View.GONE);
                    mTipTv.setText(getActivity().getResources().getString(R.string.you_not_logged_log_in));
                } else {
                    // The attention page number is reset to 0 before loadData, so a logged-in
                    // resume starts the list from its first page.
                    mPresenter.mAttentionPageNo = 0;
                    loadData(true, false);
                    mEmptyRlyt.setVisibility(View.GONE);
                    mSwipeRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // On resume, recommend pages fetch only the tag list; the work list keeps the data
                // it already has.
                mPresenter.getRecommendTagList();
                mEmptyRlyt.setVisibility(View.GONE);
                mSwipeRecyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求相应列表（推荐/关注）的数据，用于切换列表及列表刷新操作
     */
    private void loadData(boolean initial, boolean isRefresh) {
        /**
         * 根据标识类型，发起网络请求，请求相应列表数据
         */
        requestList(initial, isRefresh);
        /**
         * 获取推荐标签数据
         */
        if (pageType == 0) {
            // loadData pairs the list request with a tag request on recommend pages; refresh and
            // load-more call requestList directly, so they never fetch the tags again.
            mPresenter.getRecommendTagList();
        }
    }

    /**
     * Passes both flags through unchanged: onCreateView and onResume send (true, false),
     * pull-to-refresh sends (false, true), and load-more sends (false, false). A pageType other
     * than 0 or 1 requests nothing.
     */
    private void requestList(boolean initial, boolean isRefresh) {
        /**
         * 根据标识类型，发起网络请求，请求相应列表数据
         */
        if (pageType == 0) {
            mPresenter.getRecommendListRequest(initial, isRefresh);
        } else if (pageType == 1) {
            mPresenter.getAttentionListRequest(initial, isRefresh);
        }
    }

    /**
     * 初始化控件（RecyclerView控件 && 标签Layout）
     */
    private void initView() {
        //RecyclerView
        mRecyclerView = mSwipeRecyclerView.getRecyclerView();
        // A vertical, non-reversed linear layout, so the feed is a single column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new FindAdapter(getActivity());
        adapter.setListener(new FindAdapter.FindListener() {
            /**
             * 点赞
             */
            @Override
            public void onPraise(final long worksId, final int position) {
                // Action code 1 means like and 2 means unlike; updateLikeState treats type 1 as
                // like and any other value as unlike. The report passes the work id and the
                // record's createTime.
                mPresenter.likeOrCannel(1, worksId, position);
                //埋点
                if (pageType == 0) {
                    // The adapter position indexes the held list, so a position beyond it throws
                    // here after the like request has already been sent.
                    BuryPointReporter.getInstance().reportWithIdRange(worksId, mRecommendList.get(position).getCreateTime(), R.array.discover_recommend_like);
                } else {
                    BuryPointReporter.getInstance().reportWithIdRange(worksId, mAttentionList.get(position).getCreateTime(), R.array.discover_attention_like);
                }
            }

            /**
             * 取消点赞
             */
            @Override
            public void onUnpraise(final long worksId, final int position) {
                mPresenter.likeOrCannel(2, worksId, position);
                if (pageType == 0) {
                    BuryPointReporter.getInstance().reportWithIdRange(worksId, mRecommendList.get(position).getCreateTime(), R.array.discover_recommend_unlike);
                } else {
                    BuryPointReporter.getInstance().reportWithIdRange(worksId, mAttentionList.get(position).getCreateTime(), R.array.discover_attention_unlike);
                }
            }

            /**
             * 关注作者
             */
            @Override
            public void onFocus(final long memberId, final int position) {
                // The member id is sent as a string. The report reads mRecommendList at this
                // position, whichever page type this is.
                mPresenter.attentionOrCancel(1, "" + memberId, position);
                BuryPointReporter.getInstance().reportWithIdRange(mRecommendList.get(position).getExpireTime(), mRecommendList.get(position).getCreateTime(), R.array.discover_recommend_member_attention);
            }

            /**
             * 取消关注作者
             */
            @Override
            public void onUnfocus(final long memberId, final int position) {
                // Any dialog still held is cancelled and dropped first, so only one confirmation
                // is ever open.
                if (attentionDialog != null) {
                    attentionDialog.cancel();
                    attentionDialog = null;
                }
                attentionDialog = ComponentFactory.createBuilder(getActivity())
                        .setMessage("是否确定取消关注?")
                        .setCancelable(true)
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                // The unfollow request is sent only on confirm; cancelling just
                                // closes the dialog.
                                super.onConfirm(dialog);
                                dialog.cancel();
                                mPresenter.attentionOrCancel(2, "" + memberId, position);
                                if (pageType == 0) {
                                    BuryPointReporter.getInstance().reportWithIdRange(mRecommendList.get(position).getExpireTime(), mRecommendList.get(position).getCreateTime(), R.array.discover_recommend_member_unattention);
                                } else {
                                    BuryPointReporter.getInstance().reportWithIdRange(mAttentionList.get(position).getExpireTime(), mAttentionList.get(position).getCreateTime(), R.array.discover_attention_member_unattention);
                                }
                            }

                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                super.onCancel(dialog);
                                dialog.cancel();
                            }
                        }).build();
                attentionDialog.show();
            }

            /**
             * FindAdapter列表中用户头像或用户名称的点击事件
             */
            @Override
            public void onItemClick(long id, long memberId, int type) {
                //memberId为当前item中身份id,type：0，进入别人主页；1，进入我的主页
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                // select_tab is always 0. type 1 marks the profile as the user's own with
                // "from_mine", and any other value uses "from_other".
                intent.putExtra("select_tab", 0);
                intent.putExtra("memberId", memberId);
                if (type == 1) {
                    intent.putExtra("from_intent", "from_mine");
                } else {
                    intent.putExtra("from_intent", "from_other");
                }
                startActivity(intent);
                if (pageType == 0) {
                    // This report passes the item id and the member id, not the record's
                    // createTime.
                    BuryPointReporter.getInstance().reportWithIdRange(id, memberId, R.array.discover_recommend_member_homepage);
                } else {
                    BuryPointReporter.getInstance().reportWithIdRange(id, memberId, R.array.discover_attention_member_homepage);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            /**
             * FindAdapter列表中作品的点击事件，点击后跳转到该作品详情
             */
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                if (pageType == 0) {
                    // The work id sent to the detail screen is the record's getExpireTime value;
                    // its type and caption go along as "type" and "strategyName".
                    intent.putExtra("id", mRecommendList.get(position).getExpireTime());
                    intent.putExtra("type", mRecommendList.get(position).getType());
                    intent.putExtra("strategyName", mRecommendList.get(position).getCaption());
                    BuryPointReporter.getInstance().reportWithIdRange(mRecommendList.get(position).getExpireTime(), mRecommendList.get(position).getCreateTime(), R.array.discover_recommend_works_click);
                } else {
                    intent.putExtra("id", mAttentionList.get(position).getExpireTime());
                    intent.putExtra("type", mAttentionList.get(position).getType());
                    intent.putExtra("strategyName", mAttentionList.get(position).getCaption());
                    BuryPointReporter.getInstance().reportWithIdRange(mAttentionList.get(position).getExpireTime(), mAttentionList.get(position).getCreateTime(), R.array.discover_attention_works_click);
                }
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        //刷新
        mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //适配器加载新的数据
                requestList(false, true);
            }
        });
        //加载更多
        mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //实现适配器加载数据
                requestList(false, false);
            }
        });
        // The tag strip is shown only on recommend pages, matching loadData, which fetches tags
        // only there.
        if (pageType == 0) {
            mRecommendTagLlyt.setVisibility(View.VISIBLE);
        } else {
            mRecommendTagLlyt.setVisibility(View.GONE);
        }
    }

    /**
     * 查看全部标签
     */
    @OnClick(R.id.find_sub_tag_fl)
    public void showAllTags() {
        // The presenter's answer arrives in showAllTagList.
        mPresenter.getAllTagList();
    }

    /**
     * 展示标签列表
     */
    @Override
    public void showRecommendTagList(final ArrayList<TagInfo> tagList) {
        try {
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Each tag becomes a TextView inflated from R.layout.tv that shows the tag's name. The
            // click listener reads the captured tagList at the tapped position and opens
            // TagWorkListActivity with that tag's id and name.
            mTagFlowLayout.setAdapter(new TagAdapter<TagInfo>(tagList) {
                @Override
                public View getView(final FlowLayout parent, int position, final TagInfo tagInfo) {
                    final TextView tv = (TextView) inflater.inflate(R.layout.tv, mTagFlowLayout, false);
                    tv.setText(tagInfo.getName());
                    return tv;
                }
            });
            //标签Item点击事件
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.TagClickListener() {
                @Override
                public boolean onTagClick(final View view, final int position, final FlowLayout parent) {
                    final Intent intent = new Intent(getActivity(), TagWorkListActivity.class);
                    intent.putExtra("worksTypeId", tagList.get(position).getId());
                    intent.putExtra("tag_name", tagList.get(position).getName());
                    startActivity(intent);
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 标签详情对话框
     */
    @Override
    public void showAllTagList(final ArrayList<TagInfo> allFlagList) {
        try {
            // The dialog is built once, from the first list received; later calls only show it
            // again if it is hidden, so a newer allFlagList is not applied.
            if (tagDialog != null) {
                if (!tagDialog.isShowing()) {
                    tagDialog.show();
                }
            } else {
                tagDialog = ComponentFactory.createTagDialog(getActivity(), new TagDialog.TagSelectListener() {
                    @Override
                    public void onTagSelected(final TagDialog tagDialog, final TagInfo selected) {
                        super.onTagSelected(tagDialog, selected);
                        final Intent intent = new Intent(getActivity(), TagWorkListActivity.class);
                        intent.putExtra("worksTypeId", selected.getId());
                        intent.putExtra("tag_name", selected.getName());
                        // The dialog is dismissed only after the tag list screen has been started.
                        startActivity(intent);
                        tagDialog.dismiss();
                    }
                }, allFlagList);
                tagDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void startToLoginFromAttention() {

    }

    @Override
    public void showRecommendList(List<FaceImageRecord> recommendList) {
        // A null list changes nothing, and the refresh and load-more indicators are left as they
        // were.
        if (recommendList != null) {
            try {
                mEmptyRlyt.setVisibility(View.GONE);
                mSwipeRecyclerView.setVisibility(View.VISIBLE);
                // Replaces the held list before the adapter gets it, so position lookups in the
                // row callbacks match the rows shown.
                mRecommendList = recommendList;
                adapter.setData(recommendList);
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAttentionList(List<FaceImageRecord> attentionList) {
        if (attentionList != null) {
            try {
                mEmptyRlyt.setVisibility(View.GONE);
                mSwipeRecyclerView.setVisibility(View.VISIBLE);
                mAttentionList = attentionList;
                adapter.setData(attentionList);
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On attention pages this swaps the list for the "not following anyone" tip; on recommend
     * pages it does nothing.
     */
    @Override
    public void stopRefreshing() {
        try {
            /**
             * 类型为“关注”时，显示未关注任何人的提示
             */
            if (pageType == 1) {
                mEmptyRlyt.setVisibility(View.VISIBLE);
                mSwipeRecyclerView.setVisibility(View.GONE);
                mTipTv.setText(getActivity().getResources().getString(R.string.You_not_focus_anyone_tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the refreshing indicator is cleared here.
     */
    @Override
    public void finishLoadMore() {
        mSwipeRecyclerView.setRefreshing(false);
    }

    /**
     * Only the load-more indicator is cleared here.
     */
    @Override
    public void finishInitialLoad() {
        mSwipeRecyclerView.setLoadingMore(false);
    }

    @Override
    public void showNoMoreData() {

    }

    /**
     * 点击提示文字，若不是未关注任何人的提示，则跳转到登录页面
     */
    @OnClick(R.id.find_sub_tip_tv)
    public void tipTv() {
        // When the tip reads "not following anyone", a tap does nothing; any other tip text, such
        // as the login prompt, leads to the login flow.
        if (mTipTv.getText().equals(getActivity().getResources().getString(R.string.You_not_focus_anyone_tip))) {
            return;
        } else {
            startToLoginTransToMainActivity();
        }
    }

    @Override
    public void updateLikeState(int type, int position) {
        // For type 1, the record's height is set to 1 and its width is raised by one; otherwise
        // height becomes 0 and width drops by one. Example: width 5 becomes 6 after a like and
        // goes back to 5 after an unlike. A bad position throws, is printed, and skips
        // notifyItemChanged.
        try {
            /**
             * type为1（表示点赞）时，将当前列表（pageType为0是Recommend列表，为1是Attention列表）中当前item的赞数量加1
             * 否则（表示取消点赞），将赞数量减1
             */
            if (type == 1) {
                if (pageType == 0) {
                    mRecommendList.get(position).setHeight(1);
                    mRecommendList.get(position).setWidth(mRecommendList.get(position).getWidth() + 1);
                } else if (pageType == 1) {
                    mAttentionList.get(position).setHeight(1);
                    mAttentionList.get(position).setWidth(mAttentionList.get(position).getWidth() + 1);
                }
            } else {
                if (pageType == 0) {
                    mRecommendList.get(position).setHeight(0);
                    mRecommendList.get(position).setWidth(mRecommendList.get(position).getWidth() - 1);
                } else if (pageType == 1) {
                    mAttentionList.get(position).setHeight(0);
                    mAttentionList.get(position).setWidth(mAttentionList.get(position).getWidth() - 1);
                }
            }
            //通知UI更新
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAttentionState(int type, int position) {
        try {
            // Recommend pages set the record's rotation to 1 on follow and 0 on unfollow.
            // Attention pages instead request the whole attention list again with initial set to
            // true, in both branches.
            if (type == 1) {
                if (pageType == 0) {
                    mRecommendList.get(position).setRotation(1);
                } else if (pageType == 1) {
                    mPresenter.getAttentionListRequest(true, false);
                }
            } else {
                if (pageType == 0) {
                    mRecommendList.get(position).setRotation(0);
                } else if (pageType == 1) {
                    mPresenter.getAttentionListRequest(true, false);
                }
            }
            //通知UI更新
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
