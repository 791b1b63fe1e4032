/*
 * Shows one comment thread: a header with the parent comment, and the list of replies under it.
 * The user can also reply from here. The intent extras "memberId", "workId" and "commentSeriesNo"
 * from the launching screen feed every request. initData asks for the first batch, initView builds
 * the list and the load-more hook, and the presenter answers through showComments, which also
 * fills the header and stores parentCommentId. As in the comment sheet, one InputDialog is reused
 * and gets a new listener each time it is shown.
 */
package com.ixlebex.face3d.module.commentDetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.adapter.CommentSubAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.ArticleGroup;
import com.ixlebex.face3d.ArticleComment;
import com.ixlebex.face3d.UrlConstants;
import com.ixlebex.face3d.InputDialog;
import com.ixlebex.face3d.KeyboardVisibilityObserver;
import com.ixlebex.face3d.ChildCommentPresenter;
import com.ixlebex.face3d.ChildCommentView;

import java.util.List;

public class CommentDetailActivity extends BaseActivity<ChildCommentPresenter, ChildCommentView> implements ChildCommentView {
    @BindView(R.id.comment_detail_head_circle_iv)
    CircleImageView mHeadImg;
    @BindView(R.id.comment_detail_name_tv)
    TextView mNameTv;
    @BindView(R.id.comment_detail_time_tv)
    TextView mTimeTv;
    @BindView(R.id.comment_detail_comment_tv)
    TextView mCommentTv;
    @BindView(R.id.comment_detail_input_tv)
    TextView mCommentEt;
    @BindView(R.id.comment_detail_list_srlv)
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * This field is not bound. initView takes it from the SwipeRecyclerView's inner list.
     */
    RecyclerView mRecyclerView;

    private CommentSubAdapter adapter;
    private InputDialog inputDialog;
    /**
     * Stays 0 until showComments gets a non-null articleGroup. goComment sends it as the parent
     * id, so a reply sent before the header loads uses 0.
     */
    private long parentCommentId;
    List<ArticleComment> comments;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    public Class<ChildCommentPresenter> getPresenterClass() {
        return ChildCommentPresenter.class;
    }

    @Override
    public Class<ChildCommentView> getViewClass() {
        return ChildCommentView.class;
    }

    @Override
    public void initData() {
        // The member id (-1 if the extra is missing) and the series number come from the launching
        // intent. true is passed here and after a submit; load-more passes false.
        mPresenter.getChildCommentList(true,false,getIntent().getLongExtra("memberId",-1),getIntent().getStringExtra("commentSeriesNo"));
    }

    @Override
    public void initView() {
        // When the soft keyboard hides, the input dialog is dismissed too.
        KeyboardVisibilityObserver.observe(this, new KeyboardVisibilityObserver.KeyboardListener() {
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

        mRecyclerView = mSwipeRecyclerView.getRecyclerView();
        // Pull-to-refresh is off, so more replies come only through load-more.
        mSwipeRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentSubAdapter(this);
        adapter.setListener(new CommentSubAdapter.SubCommentActionListener() {

            @Override
            public void onUserClick(long memberId) {
                Intent intent = new Intent(CommentDetailActivity.this, HomePageActivity.class);
                intent.putExtra("select_tab",0);
                intent.putExtra("memberId",memberId);
                intent.putExtra("from_intent","from_other");
                startActivity(intent);
            }

            @Override
            public void onReply(long parentCommentId, long toUserId, String replyName) {
                // A reply inside the thread uses type 0 and the intent's work id, which defaults
                // to -1.
                showCommentInput(parentCommentId, toUserId, 0, getIntent().getLongExtra("workId",-1), replyName);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getChildCommentList(false, false,getIntent().getLongExtra("memberId",-1),getIntent().getStringExtra("commentSeriesNo"));
            }
        });
    }

    @OnClick(R.id.comment_detail_back_tv)
    public void back(){
        finishCurrentActivity();
    }
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNoMoreData() {

    }

    @OnClick({R.id.comment_detail_head_circle_iv,R.id.comment_detail_name_tv})
    public void goHP(){
        try{
            Intent intent = new Intent(CommentDetailActivity.this, HomePageActivity.class);
            intent.putExtra("select_tab",0);
            intent.putExtra("memberId",getIntent().getLongExtra("memberId",-1));
            intent.putExtra("from_intent","from_other");
            startActivity(intent);
        }catch (Exception e){

        }
    }

    @OnClick({R.id.comment_detail_comment_tv,R.id.comment_detail_input_tv})
    public void goComment(){
        try{
            showCommentInput(parentCommentId,getIntent().getLongExtra("memberId",-1),0,getIntent().getLongExtra("workId",-1),getIntent().getStringExtra("commentSeriesNo"));
        }catch (Exception e){

        }
    }

    /**
     * The dialog is created once and gets a new listener on every call, so onConfirm uses this
     * call's arguments. Text rejected by StringUtils.isNull shows the please_enter_text toast.
     * Other text is submitted and reported. Typed text is copied into mCommentEt.
     */
    public void showCommentInput(long parentId, long toUserId, int type, long workId, String replyName) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(this);
        }
        inputDialog.setListener(new InputDialog.InputDialogListener() {
            @Override
            public void onTextChanged2(String text) {
                mCommentEt.setText(text);
            }

            @Override
            public void onConfirm(String comment) {
                if (!StringUtils.isNull(comment)) {
                    mPresenter.submitComment(parentId, comment, toUserId, type, workId, replyName);
                    // 上报评论埋点
                    BuryPointReporter.getInstance().reportWithIdRange(workId, toUserId, R.array.works_details_comment);
                } else {
                    showToast(getString(R.string.please_enter_text));
                }
            }
        });
        final Window window = inputDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    @Override
    public void showComments(List<ArticleComment> comments, String total,ArticleGroup articleGroup) {
        try{
            if (comments != null) {
                this.comments = comments;
                adapter.setData(comments);
                mSwipeRecyclerView.setRefreshing(false);
                mSwipeRecyclerView.setLoadingMore(false);
                showTitle(getString(R.string.reply_count, total));
            }
            if (articleGroup!=null){
                parentCommentId = articleGroup.getId();
                String imgUrl = "";
                // Only a non-empty image path gets the IMAGE_BASE_URL prefix. head_img is shown
                // while the image loads and if it fails.
                if (!StringUtils.isNull(articleGroup.getImageUrl())){
                    imgUrl = UrlConstants.IMAGE_BASE_URL + articleGroup.getImageUrl();
                }
                ImageLoader.with(this).load(imgUrl).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).dontAnimate().into( mHeadImg);
                // The header takes its name from the group's title, its time from the summary, and
                // its comment text from the description.
                mNameTv.setText(articleGroup.getTitle());
                mTimeTv.setText(articleGroup.getSummary());
                mCommentTv.setText(articleGroup.getDescription());
            }
        }catch (Exception e){
            Log.e("CommentDetailActivity", "showComments failed", e);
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
        inputDialog.clearInput();
        inputDialog.dismiss();
        // Reloads the thread with the first-load flag so that the new reply shows.
        mPresenter.getChildCommentList(true, false,getIntent().getLongExtra("memberId",-1),getIntent().getStringExtra("commentSeriesNo"));

    }
}
