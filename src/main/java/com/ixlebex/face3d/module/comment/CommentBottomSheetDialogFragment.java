/*
 * Shows a work's comments in a bottom-sheet dialog and lets the user post a top-level comment or a
 * reply. onCreateView binds the views and asks the presenter for the first batch of comments.
 * onViewCreated then builds the list, its adapter and the load-more hook. The presenter answers
 * through the CommentListView callbacks: showComments, showEmptyView and onCommentSubmitted. One
 * InputDialog serves every comment and reply, and it gets a new listener each time it is shown so
 * that confirming uses the latest target ids. workId and memberId are read through their getters,
 * so they should be set before the views are created; an unset workId is sent as 0.
 */
package com.ixlebex.face3d.module.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.adapter.CommentAdapter;
import com.ixlebex.face3d.base.fragment.BaseBottomSheetDialgFragment;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.commentDetail.CommentDetailActivity;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.ArticleDetail;
import com.ixlebex.face3d.InputDialog;
import com.ixlebex.face3d.KeyboardVisibilityObserver;
import com.ixlebex.face3d.CommentListPresenter;
import com.ixlebex.face3d.CommentListView;

import java.util.List;

public class CommentBottomSheetDialogFragment extends BaseBottomSheetDialgFragment<CommentListPresenter, CommentListView> implements CommentListView {
    @BindView(R.id.comment_all_title_tv)
    TextView mTotalTv;
    @BindView(R.id.comment_input_tv)
    TextView mInputTv;
    @BindView(R.id.comment_list_srlv)
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * This field is not bound by ButterKnife. onViewCreated takes it from the SwipeRecyclerView's
     * inner list.
     */
    RecyclerView mRecyclerView;
    @BindView(R.id.comment_empty_rlyt)
    RelativeLayout mEmptyRlyt;

    private CommentAdapter adapter;
    private InputDialog inputDialog;
    /**
     * Holds the last non-null list given to showComments.
     */
    private List<ArticleDetail> comments;
    /**
     * This is the work whose comments are loaded and commented on. It is also sent with every
     * submit and every analytics report.
     */
    private long workId;
    /**
     * When the input bar is tapped (goComment), this member is the target user of a top-level
     * comment.
     */
    private long memberId;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_comment, container, false);
        // Binding and the first request share one try block. An exception from either is caught
        // and ignored, and the root view is still returned.
        try{
            ButterKnife.bind(this, rootView);
            // true is passed for the first load and for the reload after a submit; load-more
            // passes false.
            mPresenter.getCommentList(true,false,getWorkId());
        }catch (Exception e){

        }
        return rootView;
    }

    /**
     * Registers a keyboard listener on the hosting activity. When the soft keyboard hides, the
     * input dialog is dismissed too.
     */
    private void initView(){
        KeyboardVisibilityObserver.observe(getActivity(), new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        try{
            // This finds the same view that the ButterKnife binding in onCreateView has already
            // assigned to the field.
            mSwipeRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.comment_list_srlv);
            mRecyclerView = mSwipeRecyclerView.getRecyclerView();
            // Pull-to-refresh is turned off, so only load-more at the bottom asks for more
            // comments.
            mSwipeRecyclerView.setRefreshEnabled(false);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            adapter = new CommentAdapter(getActivity());
            // The adapter's callbacks lead to a member's home page, a comment's reply thread, or
            // the input dialog.
            adapter.setListener(new CommentAdapter.CommentActionListener() {

                @Override
                public void onUserClick(long memberId) {
                    // Opens the clicked member's home page on tab 0, marked as coming from another
                    // screen.
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    intent.putExtra("select_tab",0);
                    intent.putExtra("memberId",memberId);
                    intent.putExtra("from_intent","from_other");
                    startActivity(intent);
                }

                @Override
                public void onShowReplies(final ArticleDetail comment) {
                    // Opens the reply thread. It passes the work id and the comment's series
                    // number, which CommentDetailActivity reads back from its intent extras.
                    Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                    intent.putExtra("memberId",comment.getCreateTime());
                    intent.putExtra("workId",getWorkId());
                    intent.putExtra("commentSeriesNo",comment.getCommentSeriesNo());
                    startActivity(intent);
                }

                @Override
                public void onReply(long parentCommentId, long toUserId, String replyName) {
                    // A reply uses type 0 and the tapped comment as its parent. A top-level
                    // comment from goComment uses parent id -1 and type 1.
                    showCommentInput(parentCommentId, toUserId, 0, getWorkId(), replyName);
                }
            });
            mRecyclerView.setAdapter(adapter);
            mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // false marks this as a load-more request, unlike the true used on the first
                    // load.
                    mPresenter.getCommentList(false, false,getWorkId());
                }
            });
            initView();
        }catch (Exception e){

        }

    }

    @Override
    public Class<CommentListPresenter> getPresenterClass() {
        return CommentListPresenter.class;
    }

    @Override
    public Class<CommentListView> getViewClass() {
        return CommentListView.class;
    }

    @OnClick(R.id.comment_close_rlyt)
    public void close(){
        dismiss();
    }

    @OnClick(R.id.comment_input_tv)
    public void goComment(){
        // Parent id -1 and type 1 make a top-level comment addressed to memberId.
        showCommentInput(-1,getMemberId(),1,getWorkId(),null);
    }

    /**
     * The dialog is created on first use and reused after that. Its listener is replaced on every
     * call, so onConfirm uses this call's arguments. For example, after a reply dialog, tapping
     * the input bar makes the next confirm send parent -1 and type 1. The text typed in the dialog
     * is copied into mInputTv as it changes.
     */
    public void showCommentInput(long parentId, long toUserId, int type, long workId, String replyName) {
        try {
            if (inputDialog == null) {
                inputDialog = new InputDialog(getActivity());
            }
            inputDialog.setListener(new InputDialog.InputDialogListener() {
                @Override
                public void onTextChanged2(String text) {
                    mInputTv.setText(text);
                }

                @Override
                public void onConfirm(String comment) {
                    // Text that StringUtils.isNull rejects is not submitted; a toast is shown
                    // instead. Text it accepts is submitted and also reported with the work id and
                    // target user id.
                    if (!StringUtils.isNull(comment)) {
                        mPresenter.submitComment(parentId, comment, toUserId, type, workId, replyName);
                        // 上报评论埋点
                        BuryPointReporter.getInstance().reportWithIdRange(workId, toUserId, R.array.works_details_comment);
                    } else {
                        showToast("请输入文字！");
                    }
                }
            });
            final Window window = inputDialog.getWindow();
            // STATE_VISIBLE asks for the soft keyboard to open as soon as the dialog shows.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.show();
        }catch (Exception e){

        }
    }

    @Override
    public void showEmptyView() {
        // Sets the counter to zero comments, shows the empty layout and hides the list.
        mTotalTv.setText("0条评论");
        mEmptyRlyt.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoMoreData() {

    }

    @Override
    public void showComments(List<ArticleDetail> comments, String total) {
        // A null list leaves the screen unchanged. A non-null list goes to adapter.setData, both
        // loading spinners stop, and the total is shown before the suffix, for example "12条评论".
        if (comments != null) {
            mEmptyRlyt.setVisibility(View.GONE);
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            this.comments = comments;
            adapter.setData(comments);
            mSwipeRecyclerView.setRefreshing(false);
            mSwipeRecyclerView.setLoadingMore(false);
            mTotalTv.setText(total+"条评论");
        }
    }

    @Override
    public void finishRefresh() {
        mSwipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void hideLoadingMore() {
        mSwipeRecyclerView.setLoadingMore(false);
    }

    @Override
    public void onCommentSubmitted() {
        // inputDialog is assigned in showCommentInput, and that is where the confirm that leads
        // here starts.
        inputDialog.clearInput();
        inputDialog.dismiss();
        // Reloads with the same first-load flag as onCreateView so that the list and total update
        // after the new comment.
        mPresenter.getCommentList(true,false,getWorkId());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping outside the sheet closes it. SOFT_INPUT_ADJUST_NOTHING stops the keyboard from
        // resizing or moving the sheet. DialogBottomAnim sets the sheet's show and hide animation.
        // Exceptions are caught and the base dialog is still returned.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        int softInputMode;
        try {

            //设置外区触摸可隐藏
            dialog.setCanceledOnTouchOutside(true);
            final Window window = dialog.getWindow();
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            window.setSoftInputMode(softInputMode);

            window.setWindowAnimations(R.style.DialogBottomAnim);   //添加动画
        } catch (Exception e) {

        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared input dialog and drops it. A later showCommentInput would create a
        // new one.
        if (inputDialog != null) {
            inputDialog.cancel();
            inputDialog = null;
        }
    }
}
