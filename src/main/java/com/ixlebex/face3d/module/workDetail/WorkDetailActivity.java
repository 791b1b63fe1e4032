/*
 * Shows one 3D face work fetched by the presenter and lets the user rotate it, overlay labelled
 * tags, and like, collect, follow, share, comment on, apply or delete it. initData reads the
 * launch extras to choose the request type and which controls are visible, then asks WorkPresenter
 * for the work. showWorkDetail fills the header and counters, and showUploadResult hands the model
 * bytes and style streams to the MVCGLView and sets modelLoaded. Touches on the overlay frame
 * become GestureData sent to setTransformation with the shared MVCFace3DAppData handle, and tags
 * are redrawn from getLabelLocations for the current labelType. User actions call presenter
 * methods, and the ShareView2 callbacks update workData's status fields and the icons; most
 * handlers catch and print any exception, so a failed step leaves the screen as it was.
 */
package com.ixlebex.face3d.module.workDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.caltelio.lib.permission.EasyPermissions;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BitmapUtil;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.ConfirmDialog;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.ExportInfo;
import com.ixlebex.face3d.FaceImageRecord;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.ShareDialog;
import com.ixlebex.face3d.ShareView2;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.UploadPayload;
import com.ixlebex.face3d.WorkPresenter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.BiuView;
import com.ixlebex.face3d.module.applyMy.ApplyMyActivity;
import com.ixlebex.face3d.module.comment.CommentBottomSheetDialogFragment;
import com.ixlebex.face3d.module.issue.IssueActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.syvitec.mvclib.MVCBinaryResource;
import com.syvitec.mvclib.MVCBinaryStream;
import com.syvitec.mvclib.MVCFace3D;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.syvitec.mvclib.MVCGLView;
import com.syvitec.mvclib.MVCLabelData;
import com.syvitec.mvclib.MVCReturnInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * Screen for one 3D work. It asks the presenter for the work, renders the model in the GL view,
 * and lays label tags over it. It also receives the presenter's callbacks through ShareView2.
 */
public class WorkDetailActivity extends BaseActivity<WorkPresenter, ShareView2> implements EasyPermissions.PermissionCallbacks, ShareView2 {

    /**
     * Singleton from MVCFace3DAppData.getInstance(), set in initData; its handle goes to every GL
     * view call (transform, screenshot, label lookup), so each of those throws a null pointer
     * exception until initData has reached that line.
     */
    private MVCFace3DAppData appData = null;
    private WindowManager windowManager = null;
    private DisplayMetrics displayMetrics = null;

    /**
     * Coordinates of the last down and move events; a move counts only when its X differs from
     * downX, so a move at the same X as the down point is ignored even if Y changed.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    /**
     * Half the screen width in pixels, taken from the int width with integer division (1081 gives
     * 540); drawTagLabels compares each label's X with it to choose the side the tag text sits on.
     */
    private float halfWidth;

    private ConfirmDialog deleteDialog;
    private FaceImageRecord workData;
    /**
     * Request type sent to getWorkDetail and goInspirationOrDismiss: 1 by default, 2 only when
     * launched with from_intent "from_mine" and flag 1.
     */
    private int type = 1;
    /**
     * Label category passed to getLabelLocations; switchLabelType sets it from the filter index,
     * and turning the overlay on resets it to the first category.
     */
    private String labelType = "佩饰";
    /**
     * Passed to uploadImage by setInspiration; showEmptyState sets it to 0 and showRetryButton to
     * 1, and each also swaps the inspiration icon.
     */
    private int inspirationState = 1;
    /**
     * Becomes true only at the end of showUploadResult, after workData.setStreams succeeded, so
     * when it is true workData is non-null; the overlay and the apply flow check it before using
     * the model.
     */
    private boolean modelLoaded = false;
    private int width;
    private String fromIntent;
    /**
     * True only when opened with from_intent "from_mine" and flag 0; handed to the share dialog
     * factory.
     */
    private boolean fromMine;
    /**
     * The "flag" extra, -1 when absent; 1 hides the author, like, collect and share controls and
     * shows the inspiration toggle instead.
     */
    private int fromFlag;

    /**
     * mTouchFragment receives the gestures that move the model, and mTagFragment holds the tag
     * views drawn over it.
     */
    @BindView(R.id.work_detail_surface_view)
    MVCGLView mMVCGLView;
    @BindView(R.id.work_detail_biu_view)
    BiuView mBiuView;
    @BindView(R.id.work_detail_tag_flyt)
    FrameLayout mTagFragment;
    @BindView(R.id.work_detail_ontouch_flyt)
    FrameLayout mTouchFragment;
    @BindView(R.id.work_detail_share_img)
    ImageView mShareIv;
    @BindView(R.id.work_detail_collet_img)
    ImageView mCollectIv;
    @BindView(R.id.work_detail_like_img)
    ImageView mLikeIv;
    @BindView(R.id.work_detail_collet_count_tv)
    TextView mCollectCountTv;
    @BindView(R.id.work_detail_like_count_tv)
    TextView mLikeCountTv;
    @BindView(R.id.work_detail_share_tv)
    TextView mShareTv;
    @BindView(R.id.work_detail_collet_llyt)
    LinearLayout mCollectLlyt;
    @BindView(R.id.work_detail_show_comment_llyt)
    LinearLayout mCommentLlyt;
    @BindView(R.id.work_detail_head_circle_iv)
    ImageView mHeadImg;
    @BindView(R.id.work_detail_focus_iv)
    ImageView mFocusIv;
    @BindView(R.id.work_detail_like_llyt)
    LinearLayout mLikeLlyt;
    @BindView(R.id.work_detail_title_txt)
    TextView mTitleTv;
    @BindView(R.id.work_detail_head_llyt)
    LinearLayout mHeadLlyt;
    @BindView(R.id.work_detail_inspiration_llyt)
    LinearLayout mInspirationLlyt;
    @BindView(R.id.work_detail_inspiration_img)
    ImageView mInspirationTv;

    /**
     * Only sets the layout; view setup and data loading are in initView and initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
    }

    /**
     * Traced cases: from_intent "from_mine" with flag 1 gives type 2, fromMine false and the
     * inspiration layout; with flag 0 it gives type 1 and fromMine true; any other from_intent
     * leaves type 1 and fromMine false, while flag alone still decides which controls are visible.
     */
    @Override
    public void initData() {
        showTitle("作品详情");

        fromIntent=getIntent().getStringExtra("from_intent");
        fromFlag=getIntent().getIntExtra("flag",-1);

        if(fromIntent!=null&&fromIntent.equals("from_mine")){

            if(fromFlag==1){
                type=2;
                fromMine=false;
            }

            if (fromFlag==0) {
                //来自我的
                fromMine = true;
            } else {
                fromMine = false;
            }

        }else{
            fromMine=false;
        }

        if(fromFlag==1){
            mHeadLlyt.setVisibility(View.GONE);
            mInspirationLlyt.setVisibility(View.VISIBLE);
            mLikeLlyt.setVisibility(View.GONE);
            mCollectLlyt.setVisibility(View.GONE);
            mShareTv.setVisibility(View.GONE);

        }else{
            mHeadLlyt.setVisibility(View.VISIBLE);
            mInspirationLlyt.setVisibility(View.GONE);
            mLikeLlyt.setVisibility(View.VISIBLE);
            mCollectLlyt.setVisibility(View.VISIBLE);
            mShareTv.setVisibility(View.VISIBLE);
        }

        // If anything in this block throws, getWorkDetail is never called and the screen stays
        // without data; width and halfWidth are set here before the request because drawTagLabels
        // depends on them.
        try {
            displayMetrics = new DisplayMetrics();
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            width=displayMetrics.widthPixels;
            halfWidth=width/2;
            appData = MVCFace3DAppData.getInstance();
            // The id extra defaults to -1 when missing; collect, like, comment and apply read the
            // same extra again.
            mPresenter.getWorkDetail(getIntent().getStringExtra("strategyName"),getIntent().getLongExtra("id",-1),type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the tag overlay switch and the touch-to-transform handling; the comment entry stays
     * disabled until showWorkDetail supplies workData.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

        mBiuView.setOnBiuViewListener(new BiuView.OnBiuViewListener() {
            @Override
            public void onBiuOn() {

                // Ignored until the model is loaded; the report then reads workData, which
                // modelLoaded being true guarantees is set.
                if (modelLoaded) {
                    labelType = "佩饰";
                    mBiuView.expandFilters();
                    refreshTags();
                    BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_biu);

                }
            }

            @Override
            public void onBiuOff() {
                // Turning the overlay off clears every tag view; drawTagLabels only adds views, so
                // the next turn on starts from an empty frame.
                mBiuView.collapseFilters();
                mTagFragment.removeAllViews();
            }

            // The four filters map to category indices 1 to 4 in switchLabelType, which clears the
            // tags and draws them again.
            @Override
            public void onOnesFilterSelected() {
                switchLabelType(1);
            }

            @Override
            public void onTwosFilterSelected() {
                switchLabelType(2);
            }

            @Override
            public void onThreesFilterSelected() {
                switchLabelType(3);
            }

            @Override
            public void onFoursFilterSelected() {
                switchLabelType(4);
            }
        });

        mCommentLlyt.setEnabled(false);

        // Both objects are created once and reused for every touch event; ret is a one-element
        // array because the anonymous listener may only capture effectively final locals yet must
        // store each result.
        final MVCFace3D.GestureData gestureData = new MVCFace3D.GestureData();
        final MVCReturnInfo[] ret = {MVCReturnInfo.kNoError};

        mTouchFragment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only down and qualifying move events send a transformation; up never re-renders
                // and only redraws tags at the model's new pose.
                boolean needRender = false;
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //当手指按下的时候
                        AppLogger.error("当手指按下的时候");
                        downX = event.getAxisValue(MotionEvent.AXIS_X);
                        downY = event.getAxisValue(MotionEvent.AXIS_Y);
                        needRender = true;

                        gestureData.touchX = downX;
                        gestureData.touchY = downY;
                        gestureData.eventType = MVCFace3D.GestureData.EventType.kTouchDown;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        //x轴有移动
                        AppLogger.error("x轴有移动");
                        moveX = event.getAxisValue(MotionEvent.AXIS_X);
                        moveY = event.getAxisValue(MotionEvent.AXIS_Y);
                        // A move at the same X as the down point leaves needRender false, so
                        // nothing is sent to the GL view.
                        if (downX != moveX) {
                            // Tags are dropped while dragging because their positions no longer
                            // match the turning model; ACTION_UP draws them again.
                            if (mBiuView.getBiued()) {
                                mTagFragment.removeAllViews();
                            }
                            needRender = true;

                            gestureData.touchX = moveX;
                            gestureData.touchY = moveY;
                            gestureData.eventType = MVCFace3D.GestureData.EventType.kMoved;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        AppLogger.error("手指离开");
                        // Redraws without clearing first, so it relies on the move branch having
                        // removed the old tags.
                        if (mBiuView.getBiued()) {
                            drawTagLabels();
                        }

                        break;
                }
                if (needRender == true) {
                    // The transformation uses the shared handle, and a render is requested only on
                    // kNoError; any other result is just logged.
                    ret[0] = mMVCGLView.setTransformation(appData.handle,gestureData);
                    if (ret[0] != MVCReturnInfo.kNoError)
                        AppLogger.error("Error in setTransformation");
                    else {
                        AppLogger.error("success in setTransformation");
                        mMVCGLView.requestRender();
                    }
                }
                // Returning true consumes every event; on ACTION_DOWN Android needs this for the
                // following move and up events to keep arriving here.
                return true;
            }
        });
    }

    /**
     * Captures the current GL frame and uploads it with the current inspirationState; a null
     * screenshot sends nothing.
     */
    @OnClick(R.id.work_detail_inspiration_llyt)
    public void setInspiration() {
        try {
           Bitmap bitmap=mMVCGLView.getScreenshot(appData.handle);
            if(bitmap!=null){
                mPresenter.uploadImage(bitmap, inspirationState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the tap, then opens ApplyMyActivity for a logged-in user or the login screen
     * otherwise. It needs workData, and for a logged-in user nothing happens until the model is
     * loaded.
     */
    @OnClick(2131296986)
    public void applyMy() {
        try {
            if(workData!=null){
                BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_apply);

                if(AppInitializer.getInstance().getSession().isLogin()){

                    if (modelLoaded) {
                        Intent intent=new Intent(WorkDetailActivity.this, ApplyMyActivity.class);
                        intent.putExtra("id",getIntent().getLongExtra("id",-1));
                        intent.putExtra("title",workData.getWorkTitle());
                        intent.putExtra("modelId",workData.getModel().getId());
                        intent.putExtra("toolId",workData.getToolId());

                        if (modelLoaded) {
                            // The streams, config string and model bytes go through the event bus
                            // as a sticky event instead of intent extras, and they are posted
                            // before startActivity.
                            EventBusManager.getInstance().postSticky(new UploadPayload(workData.getStreams(), workData.getConfigString(), workData.getData()));
                        }

                        startActivity(intent);
                    }
                }else{
                    // Login redirects here and in the other handlers all use the same result code
                    // and startToLoginTransToNext.
                    Intent intent = new Intent(WorkDetailActivity.this, LoginActivity.class);
                    intent.putExtra("loginResultCode", 6005);
                    startToLoginTransToNext(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the author's home page on tab 0; from_intent is "from_mine" only when a logged-in
     * user's id equals the work's member id, otherwise "from_other".
     */
    @OnClick(2131296992)
    public void goHomePage(){

        try {
            if(workData!=null){
                Intent intent=new Intent(WorkDetailActivity.this, HomePageActivity.class);
                intent.putExtra("select_tab",0);
                intent.putExtra("memberId", workData.getMemberId());

                if(AppInitializer.getInstance().getSession().isLogin()){

                    if (AppInitializer.getInstance().getSession().getUserId() == workData.getMemberId()) {
                        //来自我的
                        intent.putExtra("from_intent", "from_mine");
                    } else {
                        intent.putExtra("from_intent", "from_other");
                    }
                }else{
                    intent.putExtra("from_intent", "from_other");
                }

                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles following the author: focusStatus 0 sends action 1, any other value sends action 2,
     * each with its own report. Nothing on screen changes here; showShareStatus updates the status
     * and the icon.
     */
    @OnClick(R.id.work_detail_focus_iv)
    public void focus() {
        try {
            if (AppInitializer.getInstance().getSession().isLogin()) {

                if (workData != null) {
                    if (workData.getFocusStatus() == 0) {
                        mPresenter.attentionOrCancel(1, "" + workData.getMemberId());
                        BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_member_attention);
                    } else {
                        mPresenter.attentionOrCancel(2, "" + workData.getMemberId());
                        BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_member_unattention);
                    }
                }
            } else {
                Intent intent = new Intent(WorkDetailActivity.this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6005);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * collectStatus 0 sends action 1 and any other value sends 0, for the work id from the intent;
     * the icon and count change in showFavoriteCount or showDeleteResult.
     */
    @OnClick(R.id.work_detail_collet_llyt)
    public void collect() {
        try {
            if (AppInitializer.getInstance().getSession().isLogin()) {

                if (workData != null) {

                    if (workData.getCollectStatus() == 0) {
                        mPresenter.goCollectOrDismiss(getIntent().getLongExtra("id", -1), 1);
                        BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_favorite);
                    } else {
                        mPresenter.goCollectOrDismiss(getIntent().getLongExtra("id", -1), 0);
                        BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_unfavorite);

                    }
                }
            } else {
                Intent intent = new Intent(WorkDetailActivity.this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6005);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests likeStatus == 1 rather than == 0 as collect and focus do: 1 sends action 2, and 0 or
     * any other value sends action 1. showErrorMessage updates the state afterwards.
     */
    @OnClick(R.id.work_detail_like_llyt)
    public void like() {
        try {
            if (AppInitializer.getInstance().getSession().isLogin()) {

                if (workData != null) {
                    if (workData.getLikeStatus() == 1) {
                        mPresenter.likeOrCannel(2, getIntent().getLongExtra("id", -1));
                        BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_unlike);
                    } else {
                        mPresenter.likeOrCannel(1, getIntent().getLongExtra("id", -1));
                        BuryPointReporter.getInstance().reportWithIdRange(workData.getWorkId(), workData.getMemberId(), R.array.works_details_like);
                    }
                }
            } else {
                Intent intent = new Intent(WorkDetailActivity.this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6005);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sharing requires login; a logged-out user goes to the login screen and no dialog opens.
     */
    @OnClick(R.id.work_detail_share_llyt)
    public void share() {
        try {
            if (AppInitializer.getInstance().getSession().isLogin()) {
                showShareDialog();
            } else {
                Intent intent = new Intent(WorkDetailActivity.this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6005);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the comment sheet with the work id extra and the author's member id; if workData is
     * still null the exception is caught and nothing opens, and initView keeps the entry disabled
     * until showWorkDetail runs.
     */
    @OnClick(R.id.work_detail_show_comment_llyt)
    public void showComment() {

        try {
            CommentBottomSheetDialogFragment commentBottomSheetDialogFragment = new CommentBottomSheetDialogFragment();
            commentBottomSheetDialogFragment.setWorkId(getIntent().getLongExtra("id", -1));
            commentBottomSheetDialogFragment.setMemberId(workData.getMemberId());
            commentBottomSheetDialogFragment.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<WorkPresenter> getPresenterClass() {
        return WorkPresenter.class;
    }

    @Override
    public Class<ShareView2> getViewClass() {
        return ShareView2.class;
    }

    /**
     * Every item click first takes a screenshot of the GL view, and a null screenshot shows the
     * network error toast. Positions 0 to 4 share through the presenter once the matching
     * SHARE_MEDIA app is found installed, 5 asks to confirm deletion, and -1 opens IssueActivity.
     * A return for a missing app skips dialog.dismiss(), so the dialog stays open.
     */
    public void showShareDialog() {
        ComponentFactory.createShareDialog(this, false,fromMine, new ShareDialog.ShareDialogListener() {
            @Override
            public void onShareItemClick(ShareDialog dialog, int position) {

                Bitmap bitmap=mMVCGLView.getScreenshot(appData.handle);
                if(bitmap!=null){
                    switch (position) {
                        case 0:
                            if (UMShareAPI.get(WorkDetailActivity.this).isInstall(WorkDetailActivity.this, SHARE_MEDIA.WEIXIN) == false) {
                                AppLogger.error("没有安装微信");
                                showToast("此手机没有安装新浪微信应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(WorkDetailActivity.this,position,workData.getToolId(),bitmap);
                            BuryPointReporter.getInstance().reportWithIdLabel(workData.getWorkId(), workData.getMemberId(), "wechat", R.array.works_details_share);

                            break;
                        case 1:
                            if (UMShareAPI.get(WorkDetailActivity.this).isInstall(WorkDetailActivity.this, SHARE_MEDIA.WEIXIN) == false) {
                                AppLogger.error("没有安装微信");
                                showToast("此手机没有安装新浪微信应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(WorkDetailActivity.this,position,workData.getToolId(),bitmap);
                            BuryPointReporter.getInstance().reportWithIdLabel(workData.getWorkId(), workData.getMemberId(), "wechat", R.array.works_details_share);

                            break;
                        case 2:
                            if (UMShareAPI.get(WorkDetailActivity.this).isInstall(WorkDetailActivity.this, SHARE_MEDIA.QQ) == false) {
                                AppLogger.error("没有安装QQ");
                                showToast("此手机没有安装QQ应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(WorkDetailActivity.this,position,workData.getToolId(),bitmap);
                            BuryPointReporter.getInstance().reportWithIdLabel(workData.getWorkId(), workData.getMemberId(), "qq", R.array.works_details_share);
                            break;
                        case 3:
                            if (UMShareAPI.get(WorkDetailActivity.this).isInstall(WorkDetailActivity.this, SHARE_MEDIA.QQ) == false) {
                                AppLogger.error("没有安装QQ");
                                showToast("此手机没有安装QQ应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(WorkDetailActivity.this,position,workData.getToolId(),bitmap);
                            BuryPointReporter.getInstance().reportWithIdLabel(workData.getWorkId(), workData.getMemberId(), "qq", R.array.works_details_share);
                            break;
                        case 4:
                            if (UMShareAPI.get(WorkDetailActivity.this).isInstall(WorkDetailActivity.this, SHARE_MEDIA.SINA) == false) {
                                AppLogger.error("没有安装微博");
                                showToast("此手机没有安装新浪微博应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(WorkDetailActivity.this,position,workData.getToolId(),bitmap);
                            BuryPointReporter.getInstance().reportWithIdLabel(workData.getWorkId(), workData.getMemberId(), "weibo", R.array.works_details_share);
                            break;

                        case 5:

                            // Any earlier confirm dialog is cancelled and dropped first, so the
                            // field holds at most one and onDestroy has a single dialog to
                            // dismiss.
                            if (deleteDialog != null) {
                                deleteDialog.cancel();
                                deleteDialog = null;
                            }
                            deleteDialog = ComponentFactory.createConfirmDialogBuilder(WorkDetailActivity.this).setMessage("是否确定删除此作品?").setCancelable(true).setListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    super.onConfirm(dialog);
                                    dialog.cancel();
                                    try {
                                        mPresenter.deleteWork(workData.getWorkId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                    super.onCancel(dialog);
                                    dialog.cancel();
                                }
                            }).build();
                            deleteDialog.show();

                            break;

                        case -1:
                            if(workData!=null){

                                Intent intent=new Intent(WorkDetailActivity.this, IssueActivity.class);
                                intent.putExtra("modelId",workData.getModel().getId());
                                intent.putExtra("toolId",workData.getToolId());

                                // The screenshot goes to IssueActivity as a string extra from
                                // BitmapUtil.bitmapToString, not as the bitmap object.
                                String kShareItemURL=BitmapUtil.bitmapToString(bitmap);
                                intent.putExtra("productUrlArray",kShareItemURL);

                                startActivity(intent);

                            }
                            break;
                    }
                }else{
                    showToast(R.string.common_network_error);
                }

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Stores the record and fills the title, avatar, counts and three status icons. An empty head
     * image path leaves url as an empty string instead of the bare base URL; head_img serves as
     * both placeholder and error image.
     */
    @Override
    public void showWorkDetail(FaceImageRecord faceImageRecord) {
        try {
            mCommentLlyt.setEnabled(true);
            workData = faceImageRecord;
            mTitleTv.setText(workData.getWorkTitle());
            String url = "";
            if (!StringUtils.isNull(workData.getHeadImgPath())) {
                url = ApiConfig.IMAGE_BASE_URL + workData.getHeadImgPath();
            }
            ImageLoader.with(WorkDetailActivity.this).load(url).asBitmap().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).dontAnimate().into(mHeadImg);
            mCollectCountTv.setText("" + workData.getCollectCount());
            mLikeCountTv.setText("" + workData.getLikeCount());

            if (workData.getCollectStatus() == 1) {
                mCollectIv.setImageResource(R.mipmap.collected);
            } else {
                mCollectIv.setImageResource(R.mipmap.collect);
            }

            if (workData.getLikeStatus() == 1) {
                mLikeIv.setImageResource(R.mipmap.like);
            } else {
                mLikeIv.setImageResource(R.mipmap.liked);
            }

            if (workData.getFocusStatus() == 1) {
                mFocusIv.setImageResource(R.mipmap.focused);
            } else {
                mFocusIv.setImageResource(R.mipmap.go_focus);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the work as not collected and shows str as the new collect count.
     */
    @Override
    public void showFavoriteCount(String str, long id) {
        try {
            workData.setCollectStatus(0);
            mCollectIv.setImageResource(R.mipmap.collect);
            mCollectCountTv.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The opposite of showFavoriteCount: marks the work as collected, shows the filled icon and
     * str as the count.
     */
    @Override
    public void showDeleteResult(String str, long id) {
        try {
            workData.setCollectStatus(1);
            mCollectIv.setImageResource(R.mipmap.collected);
            mCollectCountTv.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the like state from type: 1 marks it liked with the like icon, any other value clears
     * it; str becomes the like count either way.
     */
    @Override
    public void showErrorMessage(int type, String str) {
        try {
            if (type == 1) {
                workData.setLikeStatus(1);
                mLikeIv.setImageResource(R.mipmap.like);
                mLikeCountTv.setText(str);
            } else {
                workData.setLikeStatus(0);
                mLikeIv.setImageResource(R.mipmap.liked);
                mLikeCountTv.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1 marks the author as followed and any other code clears it; keeping workData's status
     * in step with the icon makes the next tap in focus send the opposite action.
     */
    @Override
    public void showShareStatus(int code) {
        try {
            if (code == 1) {
                workData.setFocusStatus(1);
                mFocusIv.setImageResource(R.mipmap.focused);
            } else {
                workData.setFocusStatus(0);
                mFocusIv.setImageResource(R.mipmap.go_focus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a share of the web page on SHARE_MEDIA.QQ, with the presenter's shareListener as the
     * callback.
     */
    @Override
    public void skipToQQShare(UMWeb web) {
        new ShareAction(WorkDetailActivity.this)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mPresenter.shareListener).withMedia(web)
                .share();
    }

    /**
     * Same as skipToQQShare but on SHARE_MEDIA.QZONE.
     */
    @Override
    public void skipToQZONEShare(UMWeb web) {
        new ShareAction(WorkDetailActivity.this)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(mPresenter.shareListener).withMedia(web)
                .share();
    }

    /**
     * Keeps the streams, title and bytes on workData so applyMy can forward them, then wraps the
     * bytes as the model and the streams plus title (as cfgStr) as the style resources. The GL
     * view's ids and resources are assigned before requestRender, and modelLoaded is set last, so
     * a thrown exception leaves it false and the overlay and apply flow stay off.
     */
    @Override
    public void showUploadResult(MVCBinaryStream[] streams, String title, byte[] data) {
        AppLogger.error("获取3d模型成功，");
        try {
            workData.setStreams(streams);
            workData.setTitle(title);
            workData.setData(data);

            MVCBinaryStream model=new MVCBinaryStream();
            model.data=data;

            MVCBinaryResource styleResources = new MVCBinaryResource();
            styleResources.resources = streams;
            styleResources.cfgStr = title;

            mMVCGLView.modelId = workData.getModel().getId();
            mMVCGLView.model = model;
            mMVCGLView.styleId = workData.getToolId();
            mMVCGLView.styleResources = styleResources;

            mMVCGLView.requestRender();
            modelLoaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a delete: toasts, closes this screen and posts ExportInfo, the same event back()
     * posts when the screen was opened with from_intent "from_mine".
     */
    @Override
    public void hideShareDialog() {
        showToast("作品删除成功~");
        finishCurrentActivity();
        EventBusManager.getInstance().post(new ExportInfo());
    }

    /**
     * Calls goInspirationOrDismiss with the type field set in initData, not the type argument,
     * together with the current workData.
     */
    @Override
    public void showPlatformResult(String id,int type) {
        mPresenter.goInspirationOrDismiss(id,this.type,workData);
    }

    /**
     * Shows the inactive inspiration icon and sets state 0 for the next setInspiration upload.
     */
    @Override
    public void showEmptyState() {
        mInspirationTv.setImageResource(R.mipmap.inspiration);
        inspirationState = 0;
    }

    /**
     * Shows the active inspiration icon and sets state 1 for the next setInspiration upload.
     */
    @Override
    public void showRetryButton() {
        mInspirationTv.setImageResource(R.mipmap.inspirationed);
        inspirationState = 1;
    }

    /**
     * Draws without clearing; onBiuOn can rely on the frame being empty, since it starts empty and
     * onBiuOff clears it.
     */
    private void refreshTags() {
        drawTagLabels();
    }

    /**
     * Both permission callbacks pass straight to the presenter with the same request code and
     * list.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        try {
            mPresenter.onPermissionsGranted(requestCode, perms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        try {
            mPresenter.onPermissionsDenied(requestCode, perms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.a(requestCode, permissions, grantResults, this);
    }

    /**
     * Calls super first, then hands the result to UMShareAPI so the share SDK receives the results
     * of screens it opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps filter index 1 to 4 to a category name; any other index keeps the current labelType but
     * still clears the tags and draws them again.
     */
    private void switchLabelType(int typeNum) {

        switch (typeNum) {
            case 1:
                labelType = "佩饰";
                break;
            case 2:
                labelType = "彩妆";
                break;
            case 3:
                labelType = "底妆";
                break;
            case 4:
                labelType = "医美";
                break;
        }
        mTagFragment.removeAllViews();
        drawTagLabels();
    }

    /**
     * Asks the GL view for label positions of labelType and adds one tag per label without
     * removing existing ones. Each tag is inflated with mTagFragment as parent but not attached,
     * so its layout params are FrameLayout params that can be cast and edited. locX and locY are
     * used directly as pixel margins.
     */
    private void drawTagLabels() {

        MVCLabelData[] labelData = mMVCGLView.getLabelLocations(appData.handle,labelType);
        AppLogger.error("Done retriveLabelLocations");
        RelativeLayout tagLayout;

        int[] originPos = new int[2];
        mTagFragment.getLocationOnScreen(originPos);
        // An empty label array adds nothing.
        for(int i=0; i < labelData.length; i++) {
            final MVCLabelData labelData2=labelData[i];
            final float locX = labelData[i].locX;
            final float locY = labelData[i].locY;
            String label = labelData[i].label;
            tagLayout = (RelativeLayout) LayoutInflater.from(WorkDetailActivity.this).inflate(R.layout.layout_model_tag, mTagFragment, false);
            LinearLayout leftTagLayout = (LinearLayout) tagLayout.findViewById(R.id.model_tag_left_llyt);
            LinearLayout rightTagLayout = (LinearLayout) tagLayout.findViewById(R.id.model_tag_right_llyt);
            TextView tvLabelLeft = (TextView) tagLayout.findViewById(R.id.model_tag_left_tv);
            TextView tvLabelRight = (TextView) tagLayout.findViewById(R.id.model_tag_right_tv);
            // A label right of centre anchors the tag's right edge at the label: with width 1080
            // and locX 700, rightMargin is 1080 - 700 = 380 and the left text panel shows. With
            // locX 300 the tag gets leftMargin 300 and the right panel. A label exactly at
            // halfWidth takes the right-panel branch.
            if ((halfWidth - locX) < 0) {
                tvLabelLeft.setText(label);
                leftTagLayout.setVisibility(View.VISIBLE);
                rightTagLayout.setVisibility(View.GONE);

                FrameLayout.LayoutParams layoutparam = (FrameLayout.LayoutParams) tagLayout.getLayoutParams();
                layoutparam.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutparam.rightMargin = (int) (width - locX);
                layoutparam.topMargin = (int) locY;

                tvLabelLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String uniqueID = labelData2.uniqueId;
                    }
                });
                mTagFragment.addView(tagLayout, layoutparam);
            } else {
                leftTagLayout.setVisibility(View.GONE);
                rightTagLayout.setVisibility(View.VISIBLE);
                tvLabelRight.setText(label);
                FrameLayout.LayoutParams layoutparam = (FrameLayout.LayoutParams) tagLayout.getLayoutParams();
                layoutparam.leftMargin = (int) locX;
                layoutparam.topMargin = (int) locY;

                tvLabelRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String uniqueID = labelData2.uniqueId;
                    }
                });
                mTagFragment.addView(tagLayout, layoutparam);
            }
        }
    }

    /**
     * The confirm dialog is dismissed before super.onDestroy so it is not left attached to the
     * finishing window; the share SDK is released afterwards.
     */
    @Override
    public void onDestroy() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        super.onDestroy();

        UMShareAPI.get(this).release();
    }

    /**
     * Toolbar navigation and the back key both go through back(), so the from_mine event is posted
     * either way.
     */
    @Override
    public void onNavigationClick() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Posts ExportInfo only when opened with from_intent "from_mine", whatever the flag, then
     * finishes.
     */
    private void back(){
        if(fromIntent!=null&&fromIntent.equals("from_mine")) {
            EventBusManager.getInstance().post(new ExportInfo());
        }

        finishCurrentActivity();
    }
}
