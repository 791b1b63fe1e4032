/*
 * Shows a scrollable list of contact cards, either a member's fans or the members they follow. The
 * user can follow someone, unfollow them after confirming, or open their home page. initData reads
 * intent extras once to fix the list kind, the source and the member, and every presenter call
 * carries those three values. The presenter delivers each list through showFansList, which stores
 * it, hands it to the adapter and stops both swipe indicators. removeItem indexes the stored list
 * by row position, so it depends on a list already delivered by showFansList.
 */
package com.ixlebex.face3d.module.mine.focusAndFocused;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.ConfirmDialog;
import com.ixlebex.face3d.ContactCard;
import com.ixlebex.face3d.FansFocusPresenter;
import com.ixlebex.face3d.FansFocusView;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.adapter.FansAndFocusAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;

import java.util.ArrayList;

public class FocusAndFocusedActivity extends BaseActivity<FansFocusPresenter, FansFocusView> implements FansFocusView {

    @BindView(R.id.focus_and_focused_srlv)
    SwipeRecyclerView mSwipeRecyclerView;

    private RecyclerView mRecyclerView;
    private FansAndFocusAdapter fansAdapter;
    /**
     * 2 when the type extra is "fans", otherwise 1; it picks the title and which unfollow event is
     * reported.
     */
    private int listType;
    /**
     * 2 when from_intent is "from_other", otherwise 1; it picks which follow event and which
     * fans-list unfollow event are reported.
     */
    private int sourceType;
    /**
     * The list last passed to showFansList and to the adapter; removeItem uses adapter row
     * positions as indexes into it.
     */
    private ArrayList<ContactCard> mLists;
    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    private ConfirmDialog confirmDialog;

    /**
     * 用户id
     */
    private long memberId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_and_focused);
    }

    @Override
    public void initData() {
        // 2是粉丝,1是关注
        listType = getIntent().getStringExtra("type").equals("fans") ? 2 : 1;
        // Example: type "fans" with from_intent "from_other" gives listType 2 and sourceType 2,
        // which is another member's fans list.
        sourceType = getIntent().getStringExtra("from_intent").equals("from_other") ? 2 : 1;
        // Falls back to 0 when the intent has no memberId extra.
        memberId = getIntent().getLongExtra("memberId", 0);

        try {
            // The first load passes the flags (true, false), a refresh passes (false, true) and
            // load-more passes (false, false). Any exception is printed and swallowed, so the
            // title below is still set.
            mPresenter.getFansOrFocusList(true, false, listType, sourceType, memberId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (listType == 2) {
                showTitle("粉丝");
            } else {
                showTitle("关注");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Class<FansFocusPresenter> getPresenterClass() {
        return FansFocusPresenter.class;
    }

    @Override
    public Class<FansFocusView> getViewClass() {
        return FansFocusView.class;
    }

    @Override
    public void initView() {
        try {
            // The raw from_intent string goes to the adapter, so it sees the same source that
            // sourceType was derived from.
            fansAdapter = new FansAndFocusAdapter(this, getIntent().getStringExtra("from_intent"));
            mRecyclerView = mSwipeRecyclerView.getRecyclerView();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            fansAdapter.setFocusListener(new FansAndFocusAdapter.FansFocusListener() {
                @Override
                public void onGoFocus(final int position, long id) {
                    // Action code 1 asks to follow, with the card id sent as a string, and the row
                    // position and list context go along with it.
                    mPresenter.attentionOrCancel(position, 1, id + "", listType, sourceType, memberId);

                    // The event is reported with memberId, the owner of the list, not with the id
                    // of the member being followed.
                    if (sourceType == 1) {
                        BuryPointReporter.getInstance().reportWithLatency(R.array.mine_fans_attention, memberId);
                    } else {
                        BuryPointReporter.getInstance().reportWithLatency(R.array.member_home_fans_list_attention, memberId);
                    }
                }

                @Override
                public void onFocus(final int position, final long am) {
                    // Nothing is sent for an unfollow until the user confirms in this dialog.
                    confirmDialog = ComponentFactory.createBuilder(FocusAndFocusedActivity.this)
                            .setMessage("是否确定取消关注?")
                            .setCancelable(true)
                            .setListener(new ConfirmDialog.ConfirmDialogListener() {

                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    super.onConfirm(dialog);
                                    dialog.cancel();
                                    // Action code 2 asks to unfollow, and the dialog is cancelled
                                    // before the request is made.
                                    mPresenter.attentionOrCancel(position, 2, am + "", listType, sourceType, memberId);
                                    // Fans lists report a different event per source, while a
                                    // following list always reports the member-home event whatever
                                    // sourceType is.
                                    if (listType == 2) {

                                        if (sourceType == 1) {
                                            BuryPointReporter.getInstance().reportWithLatency(R.array.mine_fans_unattention, memberId);
                                        } else {
                                            BuryPointReporter.getInstance().reportWithLatency(R.array.member_home_fans_list_unattention, memberId);
                                        }
                                    } else {
                                        BuryPointReporter.getInstance().reportWithLatency(R.array.member_home_attention_list_unattention, memberId);
                                    }
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                    super.onCancel(dialog);
                                    dialog.cancel();
                                }
                            })
                            .create();
                    confirmDialog.show();
                }

                @Override
                public void onHeadClick(long id) {
                    //跳转到他人主页
                    Intent intent = new Intent(FocusAndFocusedActivity.this, HomePageActivity.class);
                    intent.putExtra("select_tab", 0);
                    intent.putExtra("memberId", id);
                    // Uses from_other, the same value that initData maps to sourceType 2.
                    intent.putExtra("from_intent", "from_other");
                    startActivity(intent);
                }
            });

            mRecyclerView.setAdapter(fansAdapter);

            mSwipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The flags (false, true) mark a pull-to-refresh.
                    mPresenter.getFansOrFocusList(false, true, listType, sourceType, memberId);
                }
            });

            mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {

                    // The flags (false, false) ask for the next page.
                    mPresenter.getFansOrFocusList(false, false, listType, sourceType, memberId);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideLoadMore() {

        mSwipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void hideRefresh() {

        mSwipeRecyclerView.setLoadingMore(false);
    }

    @Override
    public void removeItem(int position) {
        // The row stays in the list; its card gets setEmail("0") and only that row is redrawn.
        mLists.get(position).setEmail("0");
        fansAdapter.notifyItemChanged(position);
    }

    @Override
    public void showNoMoreData() {

    }

    @Override
    public void showFansList(ArrayList<ContactCard> contactCards) {

        // A null list is ignored, which leaves the current data and both indicators as they are.
        if (contactCards != null) {
            try {

                // Each call replaces the stored list and the adapter data rather than appending to
                // them.
                mLists = contactCards;
                fansAdapter.setData(contactCards);


                // Both indicators are cleared because this same callback ends a first load, a
                // refresh or a load-more.
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here stops the dialog window from outliving the activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
