/*
 * Shows a 3D face model with a chosen style applied in a GL view. The user can rotate it by
 * dragging, overlay tappable labels, switch to another of their models, save a screenshot as an
 * inspiration and share it. Data arrives in two ways: a sticky UploadPayload may already carry the
 * style streams, config string and model bytes, or the presenter's makeToSelf answer supplies the
 * bean, whose model bytes come from the local cache or the presenter and whose style is requested
 * with getToolInfoById. Each render path writes modelId, model, styleId and styleResources into
 * the GL view, calls requestRender and sets modelRendered, which gates labels and collecting. A
 * rejected request opens a dialog leading to InputActivity, and the FaceModelEvent of type 702
 * then resumes rendering.
 */
package com.ixlebex.face3d.module.applyMy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.BitmapUtil;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.CacheFileUtils;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.FaceModel;
import com.ixlebex.face3d.FaceModelEvent;
import com.ixlebex.face3d.LoadingDialog;
import com.ixlebex.face3d.ModelDbManager;
import com.ixlebex.face3d.ModelsDialog;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.ShareDialog;
import com.ixlebex.face3d.ShareView;
import com.ixlebex.face3d.SharePresenter;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.UploadPayload;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.BiuView;
import com.ixlebex.face3d.module.input.InputActivity;
import com.ixlebex.face3d.module.issue.IssueActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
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

import org.greenrobot.eventbus.ThreadMode;

public class ApplyMyActivity extends BaseActivity<SharePresenter, ShareView> implements EasyPermissions.PermissionCallbacks, ShareView {

    @BindView(R.id.apply_my_biu_view)
    BiuView    mBiuView;
    @BindView(R.id.apply_my_surface_view)
    MVCGLView  mMVCGLView;
    @BindView(R.id.apply_my_title_txt)
    TextView   mTitleTv;
    @BindView(R.id.apply_my_share_img)
    ImageView  mShareIv;
    @BindView(R.id.apply_my_collet_img)
    ImageView  mCollectIv;
    @BindView(R.id.apply_my_tag_flyt)
    FrameLayout mTagFragment;
    @BindView(R.id.apply_my_ontouch_flyt)
    FrameLayout mTouchFragment;
    /**
     * Id read from the intent and sent to makeToSelf; the bean in that answer becomes beans.
     */
    private   long        id;
    private   String      title = null;
    /**
     * Style resource streams for the GL view, set by the sticky UploadPayload or by
     * onMvcbinToolLoaded; used together with waitEncodeString as the MVCBinaryResource cfgStr.
     */
    private   MVCBinaryStream[]       faceModel = null;
    /**
     * Current model bean, null until onMakeToSelfSuccess. Its getId is used as the model id, and
     * its getTimestamp is passed wherever a style or tool id is expected (styleId, the "toolId"
     * extra, share and collect calls).
     */
    private   FaceModel               beans     = null;
    private   String                  waitEncodeString = null;
    private   MVCFace3DAppData        appData          = null;
    /**
     * Screen-centre x used by showLabels to choose which side a tag is drawn on.
     */
    private   float                   halfWidth;
    private   int                     width            = 0;
    private              DisplayMetrics metrics         = null;
    private WindowManager                    windowManager      = null;
    private long                             modelId;
    private long                             toolId;
    /**
     * List last shown in the model dialog; onModelUsed indexes it by the selected position.
     */
    private List<FaceModel> modelList;
    private LoadingDialog loadingDialog = null;
    private ModelsDialog  modelsDialog  = null;
    /**
     * Label category string passed to getLabelLocations; set by the biu toggle or a filter.
     */
    private String labelType;
    /**
     * Set only after a render has been requested; onBiuOn and goCollectOrDismiss do nothing while
     * it is false.
     */
    private boolean modelRendered = false;
    /**
     * Touch-down point, kept across events so later moves can be compared with it.
     */
    private float touchDownX;
    private float touchDownY;
    private float moveX;
    private float moveY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_my);
    }

    @Override
    public void initData() {
        metrics = new DisplayMetrics();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        // width / 2 is integer division before widening to float, so a 1081-pixel screen gives
        // 540, not 540.5.
        halfWidth = width / 2;
        // Registering delivers any sticky UploadPayload synchronously through onEvent, so the
        // style and model fields checked a few lines below are already filled.
        EventBusManager.getInstance().register(this);
        showTitle(getResources().getString(R.string.apply_self));
        // Each id defaults to -1 when the extra is absent.
        modelId = getIntent().getLongExtra("modelId", -1);
        toolId = getIntent().getLongExtra("toolId", -1);
        id = getIntent().getLongExtra("id", -1);
        title = getIntent().getStringExtra("title");
        mTitleTv.setText(title);
        // The answer comes back through onMakeToSelfSuccess or, if refused, onRequestRejected.
        mPresenter.makeToSelf(id);
        appData = MVCFace3DAppData.getInstance();
        // All four pieces of a sticky payload must be present and non-empty before rendering
        // straight away with the intent's model and tool ids.
        if (null != faceModel && faceModel.length > 0 && !StringUtils.isNull(waitEncodeString) && null != modelData && modelData.length > 0) {
            renderWithIds(modelId, toolId);
        }
    }

    /**
     * Its null initializer runs at construction, before initData registers for the sticky event,
     * so it cannot wipe data the event sets.
     */
    private byte[] modelData = null;
    /**
     * Sticky with POSTING: the latest UploadPayload is handed over on the registering thread
     * during register, even if it was posted before this activity existed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(UploadPayload uploadPayload) {
        try {
            faceModel = uploadPayload.getStreams();
            waitEncodeString = uploadPayload.getName();
            modelData = uploadPayload.getData();
        } catch (Exception e) {
            AppLogger.error("ApplyMyActivity onEvent error:" + e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // The biu toggle opens a filter row and drives which label category is drawn over the
        // model.
        mBiuView.setOnBiuViewListener(new BiuView.OnBiuViewListener() {
            @Override
            public void onBiuOn() {
                // Label positions come from the rendered model through appData.handle, so the
                // toggle is ignored until a render has been requested.
                if(!modelRendered){
                    return;
                }
                try {
                    // Turning labels on starts with the same category as the first filter.
                    labelType = getString(R.string.baldric);
                    mBiuView.expandFilters();
                    refreshLabels();
                    BuryPointReporter.getInstance().reportWithRange(R.array.apply_biu_click, beans.getId(), beans.getTimestamp());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBiuOff() {
                // Collapsing also removes every drawn tag, so labels never outlive the open filter
                // row.
                mBiuView.collapseFilters();
                mTagFragment.removeAllViews();
            }

            @Override
            public void onOnesFilterSelected() {
                try {
                    // Each filter maps to a label category in updateLabelType, redraws the tags,
                    // then reports the click with its own index as the count.
                    updateLabelType(1);
                    BuryPointReporter.getInstance().reportWithCount(R.array.apply_biu_type_1, beans.getId(), beans.getTimestamp(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTwosFilterSelected() {
                try {
                    updateLabelType(2);
                    BuryPointReporter.getInstance().reportWithCount(R.array.apply_biu_type_2, beans.getId(), beans.getTimestamp(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onThreesFilterSelected() {
                try {
                    updateLabelType(3);
                    BuryPointReporter.getInstance().reportWithCount(R.array.apply_biu_type_3, beans.getId(), beans.getTimestamp(), 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFoursFilterSelected() {
                try {
                    updateLabelType(4);
                    BuryPointReporter.getInstance().reportWithCount(R.array.apply_biu_type_4, beans.getId(), beans.getTimestamp(), 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //设置旋转拖动事件
        MVCFace3D.GestureData  gesture = new MVCFace3D.GestureData();
        // A one-element array lets the anonymous listener write the result, which a plain local
        // cannot hold. The single gesture object above is likewise reused and mutated for every
        // event.
        final MVCReturnInfo[] _retval = {MVCReturnInfo.kNoError};
        mTouchFragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                // getAction is used unmasked, so only the primary-pointer codes are meant to match
                // here.
                int actionMask = event.getAction();
                switch (actionMask) {
                    case MotionEvent.ACTION_DOWN://第一个手指按下
                        AppLogger.error("当手指按下的时候");
                        // The touch-down point is kept in fields so later moves can be compared
                        // with it.
                        touchDownX = event.getAxisValue(MotionEvent.AXIS_X);
                        touchDownY = event.getAxisValue(MotionEvent.AXIS_Y);
                        gesture.touchX = touchDownX;
                        gesture.touchY = touchDownY;
                        gesture.eventType = MVCFace3D.GestureData.EventType.kTouchDown;
                        flag = true;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN://第n个手指按下
                        break;
                    case MotionEvent.ACTION_MOVE://手指移动
                        AppLogger.error("x轴有移动");
                        moveX = event.getAxisValue(MotionEvent.AXIS_X);
                        moveY = event.getAxisValue(MotionEvent.AXIS_Y);
                        // Compared with the touch-down x, not the previous move, so a move whose x
                        // equals the down x sends no gesture.
                        if(touchDownX!=moveX){
                            if (mBiuView.getBiued()) {//当biuView展开之后滑动时需将之前加载的标签清除
                                mTagFragment.removeAllViews();
                            }
                            gesture.touchX = moveX;
                            gesture.touchY = moveY;
                            gesture.eventType = MVCFace3D.GestureData.EventType.kMoved;
                            flag = true;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP://第n个手指抬起
                        break;
                    case MotionEvent.ACTION_UP://第一个手指抬起
                        AppLogger.error("手指离开");
                        //放开的时候重新生成标签
                        if (mBiuView.getBiued()) {
                            showLabels();
                        }
                        break;
                }
                // Only a touch-down or a forwarded move sets flag. The mutated gesture is then
                // applied to the engine handle, and a redraw is requested only when it returns
                // kNoError.
                if (flag) {
                    _retval[0] = mMVCGLView.setTransformation(appData.handle, gesture);
                    if (_retval[0] != MVCReturnInfo.kNoError) {
                        AppLogger.error("Error in setTransformation");
                    } else {
                        AppLogger.error("success in setTransformation");
                        mMVCGLView.requestRender();
                    }
                }
                return true;//false happens ACTION_DOWN only
            }
        });
    }

    @OnClick(R.id.apply_my_collet_img)
    public void goCollectOrDismiss() {
        // Needs a bean and a requested render, since the screenshot is taken from the engine
        // handle.
        if(beans!=null && modelRendered){
            Bitmap mBitmap = mMVCGLView.getScreenshot(appData.handle);
            if (mBitmap != null) {
                // The current version is passed along, and the upload result continues in
                // onImageUploaded.
                mPresenter.uploadImageInspiration(mBitmap, beans.getVersion());
            } else {
                AppLogger.error("获取图片失败！");
            }
        }
    }

    @OnClick(R.id.apply_my_share_img)
    public void goShare() {
        try {
            // Sharing needs a session; without one the login screen opens with the loginResultCode
            // extra, and nothing is shared.
            if (AppInitializer.getInstance().getSession().isLogin()) {
                showShareDialog();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6002);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131296326)
    public void showMaterialLibrary() {
        // The filter row is folded first if it is open, then the model picker opens.
        if (mBiuView.getBiued()) {
            mBiuView.collapseFilters();
        }
        showModelsDialog();
    }

    private void showModelsDialog() {
        try {
            if (AppInitializer.getInstance().getSession().isLogin()) {
                // The dialog is built once and reused; its "new" entry launches InputActivity with
                // request code 702, the same code that LoginFinish later checks.
                if (modelsDialog == null) {
                    modelsDialog = ComponentFactory.createModelsDialog(this, new ModelsDialog.ModelsDialogCallback() {
                        @Override
                        public void onNewFormClick(ModelsDialog dialog) {
                            super.onNewFormClick(dialog);
                            Intent intent = new Intent(ApplyMyActivity.this, InputActivity.class);
                            intent.putExtra("from_intent", 702);
                            startActivityForResult(intent, 702);
                            overridePendingTransition(R.anim.side_right_in, R.anim.activity_stay);
                            BuryPointReporter.getInstance().reportLocated(R.array.apply_model_add, null);
                            dialog.cancel();
                        }
                    });
                }
                // The selection listener is set again on each opening and replaces the previous
                // one; a pick goes to the presenter, which answers through onModelUsed.
                modelsDialog.setListener(new ModelsDialog.OnModelSelectedListener() {
                    @Override
                    public void onModelSelected(int position, FaceModel bean) {
                        mPresenter.useModel(position, bean);
                        BuryPointReporter.getInstance().reportWithTime(R.array.apply_model_add, bean.getId());
                    }
                });
                modelsDialog.show();
                // The presenter answers with showModelList, which fills the dialog just shown.
                mPresenter.goModelList();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6002);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginFinish(FaceModelEvent event) {
        // 702 matches the request code used when InputActivity is opened from this screen.
        if (event.getType() == 702) {
            AppLogger.error("1=======111====");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                AppLogger.error("1=======2222====");
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // makeToSelf was refused for want of an own model (beans still null): the new model
            // now exists, so it is asked again and its answer renders the look on it.
            if (beans == null) {
                mPresenter.makeToSelf(id);
                return;
            }
            // Same completeness check as initData. The model comes from appData.cachedModelStream
            // rather than modelData.
            if (null != faceModel && faceModel.length > 0 && !StringUtils.isNull(waitEncodeString) && null != modelData && modelData.length > 0) {
                mMVCGLView.modelId = beans.getId();
                // The model comes from the shared MVCFace3DAppData instance, while the style is
                // taken from the fields the sticky payload filled.
                mMVCGLView.model = appData.cachedModelStream;
                mMVCGLView.styleId = beans.getTimestamp();
                MVCBinaryResource resource = new MVCBinaryResource();
                resource.resources = faceModel;
                resource.cfgStr = waitEncodeString;
                mMVCGLView.styleResources = resource;
                mMVCGLView.requestRender();
                modelRendered = true;
            }
        }
    }

    @Override
    public void onModelUsed(int position, FaceModel bean) {
        AppLogger.error("modelId=========" + bean.getId());
        try {
            // Exactly one entry, the one at position, ends up with isDefault 1; position must be a
            // valid index into modelList.
            for (int i = 0; i < modelList.size(); i++) {
                if (i == position) {
                    modelList.get(position).setIsDefault(1);
                } else {
                    modelList.get(i).setIsDefault(0);
                }
            }
            modelsDialog.refreshModels();
            // The long id passes through a string to int, so an id outside int range makes
            // parseInt throw, which the catch below absorbs.
            FaceModel dbBean = ModelDbManager.getInstance().queryById(Integer.parseInt("" + bean.getId()));
            if (dbBean != null) {
                boolean fileIsExist = CacheFileUtils.isFileExist(CacheFileUtils.MODEL_DIR, dbBean.getPath());
                if (fileIsExist) {
                    // This local shadows the field, which is updated explicitly through
                    // this.modelData.
                    byte[] modelData = CacheFileUtils.readBytes(CacheFileUtils.MODEL_DIR, dbBean.getPath());
                    if (modelData != null) {
                        beans.setId(bean.getId());
                        beans.setData(modelData);
                        this.modelData = modelData;
                        // On a cache hit the model is swapped but the current style resources and
                        // the bean's timestamp as style id are kept.
                        renderModel();
                    } else {
                        // A missing cache record, file or readable bytes all fall back to fetching
                        // the model through the presenter.
                        mPresenter.getMvcbinModel(bean);
                    }
                } else {
                    mPresenter.getMvcbinModel(bean);
                }
            } else {
                ModelDbManager.getInstance().insert(bean);
                mPresenter.getMvcbinModel(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showModelList(List<FaceModel> list) {
        this.modelList = list;
        modelsDialog.setModels(list);
    }

    @Override
    public void onMvcbinToolLoaded(MVCBinaryStream[] stream, String str, byte[] modelData) {
        AppLogger.error("获取3d模型成功，");
        try {
            this.faceModel = stream;
            waitEncodeString = str;
            this.modelData = modelData;
            renderModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageUploaded(String imageUrl, int version) {
        mPresenter.goCollectOrDismiss(title, beans.getTimestamp(), imageUrl, beans.getVersion(), beans.getId());
    }

    //分享弹窗显示
    public void showShareDialog() {
        // Each pick takes a fresh screenshot of the engine view and acts only if one was obtained.
        ComponentFactory.createShareDialog(this, true, false, new ShareDialog.ShareDialogListener() {
            @Override
            public void onShareItemClick(ShareDialog dialog, int type) {
                Bitmap mBitmap = mMVCGLView.getScreenshot(appData.handle);
                if (mBitmap != null) {
                    switch (type) {
                        // -1 publishes instead of sharing: the screenshot is saved and
                        // IssueActivity opens with the model id and the bean's timestamp as
                        // toolId.
                        case -1:
                            if(beans!=null){
                                Intent intent = new Intent(ApplyMyActivity.this, IssueActivity.class);
                                intent.putExtra("modelId", beans.getId());
                                intent.putExtra("toolId", beans.getTimestamp());
                                intent.putExtra("productUrlArray", BitmapUtil.saveBitmap(mBitmap));
                                startActivity(intent);
                            }
                            break;
                        case 0:
                            // Types 0 and 1 check for the WEIXIN client, 2 and 3 for QQ, and 4 for
                            // SINA before uploading the screenshot for sharing with that type.
                            boolean weixin_installed = UMShareAPI.get(ApplyMyActivity.this).isInstall(ApplyMyActivity.this, SHARE_MEDIA.WEIXIN);
                            if (weixin_installed) {
                                mPresenter.uploadImageShare(ApplyMyActivity.this, type, beans.getTimestamp(), mBitmap);
                            } else {
                                AppLogger.error("没有安装微信");
                                showToast("此手机没有安装新浪微信应用！");
                                // Returning here skips the dismiss at the end, so the dialog stays
                                // open after the toast.
                                return;
                            }
                            break;
                        case 1:
                            boolean circle_installed = UMShareAPI.get(ApplyMyActivity.this).isInstall(ApplyMyActivity.this, SHARE_MEDIA.WEIXIN);
                            if (circle_installed) {
                                mPresenter.uploadImageShare(ApplyMyActivity.this, type, beans.getTimestamp(), mBitmap);
                            } else {
                                AppLogger.error("没有安装微信");
                                showToast("此手机没有安装新浪微信应用！");
                                return;
                            }
                            break;
                        case 2:
                            boolean qq_installed = UMShareAPI.get(ApplyMyActivity.this).isInstall(ApplyMyActivity.this, SHARE_MEDIA.QQ);
                            if (qq_installed) {
                                mPresenter.uploadImageShare(ApplyMyActivity.this, type, beans.getTimestamp(), mBitmap);
                            } else {
                                AppLogger.error("没有安装QQ");
                                showToast("此手机没有安装QQ应用！");
                                return;
                            }
                            break;
                        case 3:
                            boolean qzone_installed = UMShareAPI.get(ApplyMyActivity.this).isInstall(ApplyMyActivity.this, SHARE_MEDIA.QQ);
                            if (qzone_installed) {
                                mPresenter.uploadImageShare(ApplyMyActivity.this, type, beans.getTimestamp(), mBitmap);
                            } else {
                                AppLogger.error("没有安装QQ");
                                showToast("此手机没有安装QQ应用！");
                                return;
                            }
                            break;
                        case 4:
                            boolean weibo_installed = UMShareAPI.get(ApplyMyActivity.this).isInstall(ApplyMyActivity.this, SHARE_MEDIA.SINA);
                            if (weibo_installed) {
                                mPresenter.uploadImageShare(ApplyMyActivity.this, type, beans.getTimestamp(), mBitmap);
                            } else {
                                AppLogger.error("没有安装微博");
                                showToast("此手机没有安装新浪微博应用！");
                                return;
                            }
                            break;
                    }
                } else {
                    showToast(R.string.common_network_error);
                }
                // Reached after a handled type, an unknown type or a missing screenshot.
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void skipToQQShare(UMWeb word) {
        // Starts the share SDK flow on QQ with the given web media, reporting through the
        // presenter's listener.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(mPresenter.shareListener).withMedia(word).share();
    }

    @Override
    public void skipToQZONEShare(UMWeb word) {
        // Same flow as the QQ share, aimed at QZONE.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(mPresenter.shareListener).withMedia(word).share();
    }

    @Override
    public void onMakeToSelfSuccess(FaceModel bean) {
        this.beans = bean;
        if (beans.getVersion() == 1) {
            mCollectIv.setImageResource(R.mipmap.inspirationed);
        } else {
            mCollectIv.setImageResource(R.mipmap.inspiration);
        }
        renderModelFirst(bean);
    }

    private void renderModelFirst(FaceModel bean) {
        // Same cache lookup as onModelUsed, but without a surrounding catch, so a parseInt failure
        // propagates to the caller.
        FaceModel dbBean = ModelDbManager.getInstance().queryById(Integer.parseInt("" + bean.getId()));
        if (dbBean != null) {
            boolean fileIsExist = CacheFileUtils.isFileExist(CacheFileUtils.MODEL_DIR, dbBean.getPath());
            if (fileIsExist) {
                byte[] modelData = CacheFileUtils.readBytes(CacheFileUtils.MODEL_DIR, dbBean.getPath());
                if (modelData != null) {
                    dbBean.setData(modelData);
                    // Cached bytes go straight to onModelDataLoaded, which also handles the style.
                    onModelDataLoaded(bean, modelData);
                } else {
                    mPresenter.getMvcbinModel(bean);
                }
            } else {
                mPresenter.getMvcbinModel(bean);
            }
        } else {
            ModelDbManager.getInstance().insert(bean);
            mPresenter.getMvcbinModel(bean);
        }
    }

    @Override
    public void onModelDataLoaded(FaceModel bean, byte[] modelData) {
        try {
            // Null or empty bytes leave the view and every field unchanged.
            if (null != modelData && modelData.length > 0) {
                // beans must already be set; a null bean throws here and is caught below.
                beans.setId(bean.getId());
                this.modelData = modelData;

                MVCBinaryStream stream = new MVCBinaryStream();
                stream.data = this.modelData;
                mMVCGLView.modelId = beans.getId();
                mMVCGLView.model = stream;

                MVCBinaryResource resource = new MVCBinaryResource();
                // Style streams and the config string may already be present from the sticky
                // payload; if so, rendering happens at once.
                if (null != faceModel && faceModel.length > 0 && !StringUtils.isNull(waitEncodeString)) {
                    resource.resources = faceModel;
                    resource.cfgStr = waitEncodeString;
                    mMVCGLView.styleId = beans.getTimestamp();
                    mMVCGLView.styleResources = resource;
                    mMVCGLView.requestRender();
                    modelRendered = true;
                } else {
                    // Without style data the model bytes are handed back with the tool request.
                    mPresenter.getToolInfoById(beans.getTimestamp(), this.modelData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestRejected() {
        try {
            if(loadingDialog!=null ){
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }else{
                LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
                builder.setActionListener(new LoadingDialog.ActionListener() {
                    @Override
                    public void onAction(LoadingDialog dialog) {
                        // The dialog's action opens InputActivity with request code 702; the
                        // resulting FaceModelEvent is handled in LoginFinish.
                        Intent intent = new Intent(ApplyMyActivity.this, InputActivity.class);
                        intent.putExtra("from_intent", 702);
                        startActivityForResult(intent, 702);
                        overridePendingTransition(R.anim.side_right_in, R.anim.activity_stay);
                    }
                });
                loadingDialog = builder.build();
                loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Any key reaching the dialog finishes this activity; returning false
                        // leaves the event to the dialog's default handling.
                        finishCurrentActivity();
                        return false;
                    }
                });
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        try {
            // Permission results are passed on to the presenter, with exceptions caught and
            // printed.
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
        // The platform permission result is forwarded to the permission library together with this
        // activity as the callbacks object.
        EasyPermissions.a(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The share SDK receives the activity results of the share flows started from this
            // screen.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<SharePresenter> getPresenterClass() {
        return SharePresenter.class;
    }

    @Override
    public Class<ShareView> getViewClass() {
        return ShareView.class;
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed and the EventBus subscription and share SDK are released
        // when the activity goes away.
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        EventBusManager.getInstance().unregister(this);
        UMShareAPI.get(this).release();
    }

    private void updateLabelType(int position) {
        // Values outside 1 to 4 leave labelType unchanged, but the tags are still cleared and
        // redrawn.
        switch (position) {
            case 1:
                labelType = getString(R.string.baldric);
                break;
            case 2:
                labelType = getString(R.string.cosmetics);
                break;
            case 3:
                labelType = getString(R.string.foundation);
                break;
            case 4:
                labelType = getString(R.string.beauty_clinic);
                break;
        }
        mTagFragment.removeAllViews();
        showLabels();
    }

    /**
     * Used when labels are switched on; redraws without clearing first.
     */
    private void refreshLabels() {
        showLabels();
    }

    private void showLabels() {//显示标签
        // Asks the engine for label positions of the current category and adds one inflated tag
        // per entry.
        final MVCLabelData[] list = mMVCGLView.getLabelLocations(appData.handle, labelType);
        AppLogger.error("Done retriveLabelLocations");
        int[] location = new int[2];
        mTagFragment.getLocationOnScreen(location);

        for (int i = 0; i < list.length; i++) {
            MVCLabelData data = list[i];
            final float locX = data.locX;
            float locY = data.locY;
            String tips = data.label;

            RelativeLayout modelLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_model_tag, mTagFragment, false);
            LinearLayout rightLayout = modelLayout.findViewById(R.id.model_tag_left_llyt);
            LinearLayout leftLayout = modelLayout.findViewById(R.id.model_tag_right_llyt);
            TextView rightTxt = modelLayout.findViewById(R.id.model_tag_left_tv);
            TextView leftTxt = modelLayout.findViewById(R.id.model_tag_right_tv);
            // Labels right of the screen centre are anchored to their right edge so the text grows
            // leftwards. With a 1080-pixel width, locX 800 gives rightMargin 280, and locX 300
            // keeps left gravity with leftMargin 300.
            if ((halfWidth - locX) < 0) {
                rightTxt.setText(tips);
                rightLayout.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.GONE);
                // The layout params come from inflating with mTagFragment as parent, so they are
                // FrameLayout params that accept gravity and margins.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) modelLayout.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams.rightMargin = (int) (width - locX);
                layoutParams.topMargin = (int) (locY);
                rightTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click reports the label's uniqueId along with the bean's model and
                        // tool ids.
                        String uniqueId = data.uniqueId;
                        BuryPointReporter.getInstance().reportWithLabel(R.array.apply_biu_display_label_click, beans.getId(), beans.getTimestamp(), uniqueId);
                    }
                });
                mTagFragment.addView(modelLayout, layoutParams);
            } else {
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                leftTxt.setText(tips);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) modelLayout.getLayoutParams();
                layoutParams.leftMargin = (int) locX;
                layoutParams.topMargin = (int) locY;
                leftTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uniqueId = data.uniqueId;
                        BuryPointReporter.getInstance().reportWithLabel(R.array.apply_biu_display_label_click, beans.getId(), beans.getTimestamp(), uniqueId);
                    }
                });
                mTagFragment.addView(modelLayout, layoutParams);
            }
        }
    }

    @Override
    public void onCollected() {
        mCollectIv.setImageResource(R.mipmap.inspiration);
        beans.setVersion(0);
    }

    @Override
    public void onCollectCancelled() {
        mCollectIv.setImageResource(R.mipmap.inspirationed);
        beans.setVersion(1);
    }

    /**
     * Used only from initData, when a sticky payload arrived before any bean; it takes the intent
     * ids instead of beans.
     */
    private void renderWithIds(long modelId, long toolId) {
        MVCBinaryStream stream = new MVCBinaryStream();
        stream.data = modelData;
        mMVCGLView.modelId = modelId;
        mMVCGLView.model = stream;

        MVCBinaryResource resource = new MVCBinaryResource();
        resource.resources = faceModel;
        resource.cfgStr = waitEncodeString;
        mMVCGLView.styleId = toolId;
        mMVCGLView.styleResources = resource;
        mMVCGLView.requestRender();
        modelRendered = true;
    }

    private void renderModel() {
        // Requires modelData and beans to be non-null: both are dereferenced before anything is
        // drawn.
        AppLogger.error("11==============ss+=="+modelData.length);
        AppLogger.error("bean========"+beans);
        MVCBinaryStream stream = new MVCBinaryStream();
        stream.data = modelData;
        AppLogger.error("id=========="+beans.getId());
        mMVCGLView.modelId = beans.getId();
        mMVCGLView.model = stream;

        // The style resources are rebuilt from the current fields on each call, so the latest
        // streams and config string always take effect.
        MVCBinaryResource resource = new MVCBinaryResource();
        resource.resources = faceModel;
        resource.cfgStr = waitEncodeString;
        mMVCGLView.styleId = beans.getTimestamp();
        mMVCGLView.styleResources = resource;
        mMVCGLView.requestRender();
        modelRendered = true;
    }
}
