/*
 * Shows a vertically paged list of style items from one FaceGroup, each rendered by an MVCGLView
 * on the group's face model, and lets the user page through them, collect, share, switch models
 * and overlay positioned labels. Loading runs as a chain of callbacks: goplayList leads to
 * showToolList, which settles viewMode and gets model bytes from the local database, the cache
 * folder or a download, and onModelBinLoaded then fills the adapter. onFinished and onProgress
 * call showItem, which reuses an item's loaded streams or asks the presenter, whose answer comes
 * back through onMvcBinLoaded. Every render goes through applyStyle, which points the on-screen
 * view at the shared MVCFace3DAppData buffers cachedModelStream and cachedStyleResource, so those
 * buffers must be filled before it runs. All callbacks share currentIndex, viewMode and faceGroup,
 * and the RecyclerView's first child is treated as the page on screen.
 */
package com.ixlebex.face3d.module.biu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BitmapUtil;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.CacheFileUtils;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.adapter.MainAdapter;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.common.consts.EventFiled;
import com.ixlebex.face3d.common.widget.BiuView;
import com.ixlebex.face3d.common.widget.MyRecyclerView;
import com.ixlebex.face3d.common.widget.ViewPagerLayoutManager;
import com.ixlebex.face3d.module.input.InputActivity;
import com.ixlebex.face3d.module.issue.IssueActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.ValueHolder;
import com.ixlebex.face3d.FaceModelEvent;
import com.ixlebex.face3d.FaceModel;
import com.ixlebex.face3d.MediaItem;
import com.ixlebex.face3d.FaceGroup;
import com.ixlebex.face3d.LoadingDialog;
import com.ixlebex.face3d.ModelsDialog;
import com.ixlebex.face3d.ShareDialog;
import com.ixlebex.face3d.DownloadCallback;
import com.ixlebex.face3d.ModelDbManager;
import com.ixlebex.face3d.DecorationDbManager;
import com.ixlebex.face3d.BiuPresenter;
import com.ixlebex.face3d.BiuView2;
import com.syvitec.mvclib.MVCBinaryStream;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.syvitec.mvclib.MVCGLView;
import com.syvitec.mvclib.MVCLabelData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view through the BiuView2 methods below, and as the page listener of
 * its own layout manager, registered with setPageListener(this) in initView.
 */
public class BiuFragment extends BaseFragment<BiuPresenter, BiuView2> implements DownloadCallback, BiuView2 {


    /**
     * ButterKnife fills these fields in onCreateView; they stay null until bind runs, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.recycler_view_root_view)
    RelativeLayout mRootRlyt;
    @BindView(R.id.biu_fragment_rlyt)
    RelativeLayout mBiuFragmentView;
    @BindView(R.id.main_empty_llyt)
    LinearLayout emptyLlyt;
    @BindView(R.id.main_title_txt)
    TextView mVpTitleTxt;
    @BindView(R.id.main_itme_num_txt)
    TextView mItmeNumTxt;
    @BindView(R.id.material_library_iv)
    ImageView mModelListIv;
    @BindView(R.id.main_recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.main_load_model_rlyt)
    RelativeLayout mLoadModelRlyt;
    /**
     * drawLabels adds one inflated tag view per label to this container; it only ever adds, so
     * every redraw and every hide first empties it with removeAllViews.
     */
    @BindView(R.id.main_tag_flyt)
    FrameLayout mTagFragment;
    @BindView(R.id.main_biu_view)
    BiuView mBiuView;


    /**
     * Created in initData on the thread running onCreateView; applyStyle posts its delayed hiding
     * of the loading overlay here, so it must exist before any presenter callback reaches
     * applyStyle.
     */
    private Handler handler;
    /**
     * Null until showToolList stores the presenter's group. Apart from the guard in onBiuOn, the
     * methods below dereference it directly and rely on their try blocks when it is still missing.
     */
    private FaceGroup faceGroup;
    private MainAdapter adapter;
    /**
     * Computed from the int width with integer division before widening, so a width of 1081 gives
     * 540.0; drawLabels compares label x positions against it to pick a side.
     */
    private float halfWidth;
    private int width;
    /**
     * Index into faceGroup.getItems() of the page on screen. Only onProgress changes it, and it
     * feeds showItem, applyStyle's callers and the analytics reports.
     */
    private int currentIndex = 0;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Singleton whose cachedModelStream and cachedStyleResource are the shared buffers that
     * applyStyle hands to the rendering view.
     */
    private MVCFace3DAppData appData = null;
    private WindowManager windowManager = null;
    private DisplayMetrics displayMetrics = null;
    /**
     * Built once, lazily, in showModelSelector and then reused. showModelList and onModelUsed
     * dereference it, so they depend on the selector having been opened first.
     */
    private ModelsDialog modelSelectDialog = null;
    /**
     * The last list handed to showModelList; onModelUsed rewrites the isDefault flags of its
     * entries by position.
     */
    private List<FaceModel> modelList;
    /**
     * Label category passed to getLabelLocations in drawLabels; setTagType changes it, and onBiuOn
     * resets it to the same value as setTagType case 1.
     */
    private String tagType = "佩饰";
    /**
     * Bytes of the current model as last passed to onModelBinLoaded; copied into
     * appData.cachedModelStream.data in normal mode.
     */
    private byte[] modelBytes;


    /**
     * Set to 0 by showToolList when the group's model has sortOrder 0, which also loads that
     * model's bytes, and to 1 otherwise. In mode 1 onFinished clears the cached model stream,
     * collecting opens the import prompt instead, and the share dialog gets false as its second
     * argument.
     */
    private int viewMode = 0;   //0.普通模式   1.浏览模式



    /**
     * initData must run before initView: initView starts the presenter load, and its callbacks end
     * in applyStyle, which needs the Handler created by initData. Both run in one try, so an
     * exception leaves later fields unset but the inflated view is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_biu, container, false);

        // Binding has to come before initView, which reads the bound views at once.
        ButterKnife.bind(this, view);
        try {
            initData();     //初始化activity操作
            initView();     //初始化视图操作
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }





    /**
     * 类型为701的事件：更新当前模型id并重新应用当前妆容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginFinish(FaceModelEvent event) {
        if (event.getType() == 701) {
            // Setting sortOrder to 0 sends applyStyle down the branch that gives the view
            // appData.cachedModelStream instead of null.
            faceGroup.getFaceModel().setId(event.getId());
            faceGroup.getFaceModel().setSortOrder(0);
            View view = mRecyclerView.getChildAt(0);
            viewMode = 0;
            // Re-renders the current item with whatever appData already caches; nothing is
            // reloaded here.
            applyStyle(faceGroup.getItems().get(currentIndex).getCreateTime());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshModel(ValueHolder event) {
        // Only events whose value equals the refresh flag's value are handled. The list is fetched
        // again with argument 1, while initView's first fetch uses 0.
        if (event.getValue().equals(EventFiled.FLAG_REFRESH_MODEL.getValue())) {
            AppLogger.error("更新模型========");
            //重新拉去用户模型
            mPresenter.goplayList(1);

        }
    }


    /**
     * Class tokens for the generic base: the presenter type and the BiuView2 interface that this
     * fragment implements itself.
     */
    @Override
    public Class<BiuPresenter> getPresenterClass() {
        return BiuPresenter.class;
    }

    @Override
    public Class<BiuView2> getViewClass() {
        return BiuView2.class;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        try {
            EventBusManager.getInstance().register(this);        //事件传递
            handler = new Handler();
            displayMetrics = new DisplayMetrics();          //获取屏幕分辨率的类
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // getMetrics fills displayMetrics in place; widthPixels is read from it on the next
            // line.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;                 //屏幕宽度
            halfWidth = width / 2;                    //一半的屏幕宽度
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Locks the controls with setLoading(true) before the load starts; they unlock only when
     * applyStyle's delayed runnable or hideDialog runs. The layout manager and adapter are created
     * here but attached to the RecyclerView only after their listeners are set.
     */
    private void initView() {

        try {
            setLoading(true);
            appData = MVCFace3DAppData.getInstance();
            mVpTitleTxt.getPaint().setFakeBoldText(true);   //文字加粗
            layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
            adapter = new MainAdapter(getActivity());
            // Starts the load chain; the presenter answers through showToolList, which is what
            // stores faceGroup.
            mPresenter.goplayList(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        mBiuView.setOnBiuViewListener(new BiuView.OnBiuViewListener() {
            @Override
            public void onBiuOn() {

                //开启标签
                try {
                    // The only callback that checks faceGroup; the filter callbacks below
                    // dereference it and fall back on their try blocks.
                    if (faceGroup != null && faceGroup.getItems().size() > 0) {
                        // Each time labels are turned on, the category resets to the setTagType
                        // case 1 value, whatever filter was chosen before.
                        tagType = "佩饰";
                        mBiuView.expandFilters();
                        refreshTags();
                        // Reported only when labels actually open, with the current model id and
                        // the current item's createTime.
                        BuryPointReporter.getInstance().reportWithRange(R.array.biu_click, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onBiuOff() {
                try {
                    // Collapses the filter row and, through clearTags, removes the tag views and
                    // makes the list focusable.
                    mBiuView.collapseFilters();
                    clearTags();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOnesFilterSelected() {
                try {
                    // setTagType redraws the labels for the new category; the report passes the
                    // filter number both through the resource array and as its count argument.
                    setTagType(1);
                    BuryPointReporter.getInstance().reportWithCount(R.array.biu_type_1, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onTwosFilterSelected() {
                try {
                    setTagType(2);
                    BuryPointReporter.getInstance().reportWithCount(R.array.biu_type_2, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onThreesFilterSelected() {
                try {
                    setTagType(3);
                    BuryPointReporter.getInstance().reportWithCount(R.array.biu_type_3, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime(), 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFoursFilterSelected() {
                try {
                    setTagType(4);
                    BuryPointReporter.getInstance().reportWithCount(R.array.biu_type_4, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime(), 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        //处理RecycleView中服务项目动作监听的类
        adapter.setListener(new MainAdapter.OnItemActionListener() {

            /**
             * 点灵灵
             * @param position
             * @param showState
             */
            @Override
            public void onCollect(int position, MediaItem showState, byte[] bytes) {
                // Three outcomes: logged in in normal mode uploads a screenshot, logged in in
                // browse mode prompts a face import, and logged out opens login. The report at the
                // end runs in all three.
                try {
                    if (AppInitializer.getInstance().getSession().isLoggedIn()) {
                        //收藏或取消
                        if (viewMode == 0) {

                            // Child 0 is treated as the visible page, so the screenshot comes from
                            // the item being shown.
                            View view = mRecyclerView.getChildAt(0);
                            MVCGLView surfaceView = view.findViewById(R.id.item_main_mvcgl_view);
                            // The overlay goes up before the screenshot. A null bitmap drops it at
                            // once; otherwise it stays until hideDialog is called.
                            showLoading();        //显示等待框
                            Bitmap bitmap = surfaceView.getScreenshot(appData.handle);
                            if (bitmap != null) {
                                // The flag depends on isSelected: true sends COLLECT_FLAG and
                                // false sends COLLECTED_FLAG. onCollected later sets the item to
                                // false and onCollectCanceled to true, and showItem picks the icon
                                // from the same flag.
                                if (faceGroup.getItems().get(position).isSelected()) {
                                    // onImageUploaded takes a URL with the same position, flag and
                                    // item, and forwards them to goCollectOrDismiss along with the
                                    // current model id.
                                    mPresenter.uploadImage(BitmapUtil.encode(bitmap), position, mPresenter.COLLECT_FLAG, showState);
                                } else {
                                    mPresenter.uploadImage(BitmapUtil.encode(bitmap), position, mPresenter.COLLECTED_FLAG, showState);
                                }
                            } else {
                                hideDialog();
                            }

                        } else {

                            //浏览模式点赞，去导入正脸图
                            try {
                                // The prompt is built on first use and then only reshown. Its
                                // action dismisses it and opens InputActivity to import a face.
                                if (tipDialog != null) {
                                    if (!tipDialog.isShowing()) {
                                        tipDialog.show();
                                    }
                                } else {
                                    LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
                                    builder.setActionListener(new LoadingDialog.ActionListener() {
                                        @Override
                                        public void onClick(LoadingDialog dialog) {
                                            tipDialog.dismiss();
                                            startActivity(new Intent(getActivity(), InputActivity.class));
                                        }
                                    });

                                    tipDialog = builder.build();
                                    // Any key event dismisses the prompt, and returning false
                                    // leaves the key unconsumed, so it still reaches the default
                                    // handling.
                                    tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                            tipDialog.dismiss();
                                            return false;
                                        }
                                    });
                                    tipDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } else {
                        // Login is opened with result code 6003; onShare uses the same code, while
                        // the material library uses 6004.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginResultCode", 6003);
                        startToLoginTransToNext(intent);
                    }
                    BuryPointReporter.getInstance().reportWithRange(R.array.my_works_private, faceGroup.getFaceModel().getId(), showState.getCreateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onShare(MediaItem showState) {
                try {
                    if (AppInitializer.getInstance().getSession().isLoggedIn()) {
                        // Sharing is offered only to a logged-in user; everyone else goes to login
                        // with the same code as collecting.
                        showShareDialog(showState);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginResultCode", 6003);
                        startToLoginTransToNext(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMove() {
                try {
                    // While labels are on, a drag removes the tags, since their screen positions
                    // come from the last render; onTouchUp recomputes them through drawLabels.
                    if (mBiuView.getBiued()) {
                        mTagFragment.removeAllViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTouchUp() {
                try {
                    if (mBiuView.getBiued()) {
                        drawLabels();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // The manager and adapter are attached only here, after all listeners exist, and
        // setPageListener(this) routes the manager's page callbacks to this fragment.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        layoutManager.setPageListener(this);
        //滚动事件处理
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change while labels are on collapses the filters and drops the
                // tags. Unlike onBiuOff this does not call clearTags, so focusability is left
                // unchanged, and nothing redraws the tags afterwards.
                if (mBiuView.getBiued()) {
                    mBiuView.collapseFilters();
                    mTagFragment.removeAllViews();
                }
            }
        });
    }


    /**
     * 展示素材库
     */
    @OnClick(R.id.material_library_iv)
    public void showMaterialLibrary() {
        try {
            // Collapses the filter row before the selector opens.
            if (mBiuView.getBiued()) {
                mBiuView.collapseFilters();
            }
            // Logged-in users get the selector and a report; everyone else goes to login with code
            // 6004.
            if (AppInitializer.getInstance().getSession().isLoggedIn()) {
                showModelSelector();
                BuryPointReporter.getInstance().reportLocated(R.array.model_list, null);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("loginResultCode", 6004);
                startToLoginTransToNext(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 展示素材库
     */
    public void showModelSelector() {
        try {
            // The dialog and its new-form callback are created only once. That callback opens
            // InputActivity for a result with request code 701 and the same value as the
            // from_intent extra, then dismisses the dialog.
            if (modelSelectDialog == null) {
                modelSelectDialog = ComponentFactory.createModelsDialog(getActivity(), new ModelsDialog.ModelsDialogCallback() {
                    @Override
                    public void onNewFormClick(ModelsDialog d) {
                        super.onNewFormClick(d);
                        Intent intent = new Intent(getActivity(), InputActivity.class);
                        intent.putExtra("from_intent", 701);
                        startActivityForResult(intent, 701);
                        getActivity().overridePendingTransition(R.anim.side_right_in, R.anim.activity_stay);
                        BuryPointReporter.getInstance().reportLocated(R.array.model_add, null);
                        d.dismiss();
                    }
                });
            }
            // The selection listener is replaced every time the selector opens.
            modelSelectDialog.setListener(new ModelsDialog.OnModelSelectedListener() {
                @Override
                public void onModelSelected(int position, FaceModel model) {
                    //使用模型
                    mPresenter.useModel(position, model);
                    BuryPointReporter.getInstance().reportWithTime(R.array.model_select, model.getId());
                }
            });
            modelSelectDialog.show();
            // The list request comes after show() because showModelList writes into
            // modelSelectDialog, which must exist by then.
            mPresenter.goModelList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCollected(int position) {
        try {
            // The flag is updated for any position, but the icon only when that item is still on
            // screen; otherwise showItem sets the icon from the flag when the page comes back.
            faceGroup.getItems().get(position).setSelected(false);
            if (currentIndex == position) {
                View view = mRecyclerView.getChildAt(0);
                ImageView imageView = view.findViewById(R.id.main_collet_img);
                imageView.setImageResource(R.mipmap.inspiration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCollectCanceled(int position) {
        try {
            // Mirror of onCollected: the flag becomes true, and the on-screen icon changes only if
            // the position is still current.
            faceGroup.getItems().get(position).setSelected(true);
            if (currentIndex == position) {
                View view = mRecyclerView.getChildAt(0);
                ImageView imageView = view.findViewById(R.id.main_collet_img);
                imageView.setImageResource(R.mipmap.inspirationed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showToolList(FaceGroup modelBeans) {
        try {
            // From here on, modelBeans and faceGroup are the same object, so after setFaceModel
            // below, modelBeans.getFaceModel() returns the database copy.
            faceGroup = modelBeans;
            if (faceGroup.getFaceModel() != null) {
                // sortOrder 0 is normal mode, where the model bytes must be loaded first; any
                // other value is browse mode, where the adapter is filled at once and no model is
                // loaded.
                if (faceGroup.getFaceModel().getSortOrder() == 0) {
                    viewMode = 0;
                    AppLogger.errorWithTag("BIU_Fragment", "根据id查询数据库中是否有此模型===");
                    //检查数据库是否有此模型
                    FaceModel model = ModelDbManager.getInstance().queryModel(Integer.parseInt("" + modelBeans.getFaceModel().getId()));

                    if (model != null) {
                        AppLogger.errorWithTag("BIU_Fragment", "数据库中有此模型===");
                        faceGroup.setFaceModel(model);
                        //检查文件夹中是否有此模型文件
                        if (CacheFileUtils.exists(CacheFileUtils.MODEL_DIR, model.getPath())) {
                            AppLogger.errorWithTag("BIU_Fragment", "手机中有此模型文件===");
                            //从文件夹中获取模型数据
                            byte[] b = CacheFileUtils.readBytes(CacheFileUtils.MODEL_DIR, model.getPath());
                            if (b != null) {
                                AppLogger.errorWithTag("BIU_Fragment", "手机中模型文件没有毁坏===");
                                //加载模型MVCBin
                                model.setData(b);
                                onModelBinLoaded(modelBeans.getFaceModel(), b, 0);
                            } else {
                                //重新下载模型文件
                                mPresenter.getMvcbinModel(modelBeans.getFaceModel(), 0);
                            }
                        } else {
                            //重新下载模型文件
                            mPresenter.getMvcbinModel(modelBeans.getFaceModel(), 0);
                        }
                    } else {
                        //新增Model
                        ModelDbManager.getInstance().insertModel(modelBeans.getFaceModel());
                        //重新下载模型文件
                        mPresenter.getMvcbinModel(modelBeans.getFaceModel(), 0);
                    }
                } else {
                    viewMode = 1;
                    //加载工具列表
                    adapter.setItems(faceGroup.getItems());
                    setLoading(true);
                    // Starts the counter at the first page, so 12 items show "1/12"; the item
                    // itself is shown later by showItem from onFinished.
                    mItmeNumTxt.setText("1" + "/" + faceGroup.getItems().size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onLoadFailed() {
        try {
            // On a failed load the empty layout replaces the list.
            emptyLlyt.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMvcBinLoaded(int position, MVCBinaryStream[] mvcBinArray, MediaItem showStateBean1) {

        AppLogger.error("mvcBinArray=======" + mvcBinArray.length);
        AppLogger.error("id=======" + faceGroup.getItems().get(position).getCreateTime());
        try {
            // Copies the loaded data into the list item and marks it enabled, so a later showItem
            // for this position renders straight away without a new request.
            faceGroup.getItems().get(position).setStreams(mvcBinArray);
            faceGroup.getItems().get(position).setThumbnail(showStateBean1.getThumbnail());
            faceGroup.getItems().get(position).setEnabled(true);
            faceGroup.getItems().get(position).setInfo(showStateBean1.getInfo());
            faceGroup.getItems().get(position).setTags(showStateBean1.getTags());
            faceGroup.getItems().get(position).setCoverUrl(showStateBean1.getCoverUrl());
            // The answer may come after the user has paged away, so the screen is updated only
            // when the position is still current.
            if (position == currentIndex) {
                View view = mRecyclerView.getChildAt(0);
                // cachedStyleResource must be filled before applyStyle, which hands that same
                // object to the view.
                appData.cachedStyleResource.resources = faceGroup.getItems().get(position).getStreams();
                appData.cachedStyleResource.cfgStr = faceGroup.getItems().get(position).getThumbnail();
                applyStyle(faceGroup.getItems().get(position).getCreateTime());
                //更新数据库
                DecorationDbManager.getInstance().updateItem((int)faceGroup.getItems().get(position).getCreateTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onModelBinLoaded(FaceModel modelBean, byte[] mvcStream, int type) {
        //首先加载模型
        try {
            // Keeps the bytes for both types; only type 1 copies them into cachedModelStream here,
            // and for type 0 onFinished copies them in normal mode.
            modelBytes = mvcStream;
            if (type == 0) {
                AppLogger.errorWithTag("BIU_Fragment", "加载第一条妆容数据===");
                // Type 0 is the first load: the items go into the adapter and the counter resets.
                adapter.setItems(faceGroup.getItems());
                setLoading(true);
                mItmeNumTxt.setText("1" + "/" + faceGroup.getItems().size());
            } else {
                AppLogger.errorWithTag("BIU_Fragment", "更新模型===");
                View view = mRecyclerView.getChildAt(0);
                // Only the id is copied here; for the cached path onModelUsed has already replaced
                // the group's model with the database copy.
                faceGroup.getFaceModel().setId(modelBean.getId());
                // With no child view yet, type 1 keeps the bytes in modelBytes only and renders
                // nothing.
                if (view != null) {
                    //缓存模型数据
                    AppLogger.error("modelMveBinArray==========" + modelBytes.length);
                    appData.cachedModelStream.data = modelBytes;

                    // Switching to a loaded model returns the fragment to normal mode before
                    // re-rendering the current item.
                    viewMode = 0;
                    applyStyle(faceGroup.getItems().get(currentIndex).getCreateTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps filter numbers 1 to 4 to categories. Any other value leaves tagType unchanged, but the
     * labels are still redrawn.
     */
    private void setTagType(int type) {
        try {
            switch (type) {
                case 1:
                    tagType = "佩饰";
                    break;
                case 3:
                    tagType = "底妆";
                    break;
                case 4:
                    tagType = "医美";
                    break;
                case 2:
                    tagType = "彩妆";
                    break;
            }
            //类别切换时重新获取位置(处理tagType)
            mTagFragment.removeAllViews();
            drawLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新获取位置并绘制标签
     */
    private void refreshTags() {
        drawLabels();
    }

    /**
     * 清空标签
     */
    public void clearTags() {
        // Removes every tag view and makes the list focusable again.
        mTagFragment.removeAllViews();
        mRecyclerView.setFocusable(true);
    }


    @Override
    public void showModelList(List<FaceModel> modelBeans) {
        // Kept for onModelUsed, which marks the chosen entry; the dialog must already exist, as
        // showModelSelector guarantees.
        modelList = modelBeans;
        modelSelectDialog.setModels(modelBeans);
    }

    @Override
    public void onModelUsed(int position, FaceModel model) {
        AppLogger.error("更新模型==========");
        try {
            // Marks only the chosen position as default: with three models and position 1 the
            // flags become 0, 1, 0.
            for (int i = 0; i < modelList.size(); i++) {
                if (i == position) {
                    modelList.get(position).setIsDefault(1);
                } else {
                    modelList.get(i).setIsDefault(0);
                }
            }
            modelSelectDialog.refreshModels();
            // Same cache lookup as in showToolList, but it passes type 1, so onModelBinLoaded
            // swaps the model into the current render instead of refilling the adapter.
            FaceModel oldModel = ModelDbManager.getInstance().queryModel(Integer.parseInt("" + model.getId()));
            if (oldModel != null) {
                faceGroup.setFaceModel(oldModel);
                if (CacheFileUtils.exists(CacheFileUtils.MODEL_DIR, oldModel.getPath())) {
                    //从文件夹中获取模型数据
                    byte[] b = CacheFileUtils.readBytes(CacheFileUtils.MODEL_DIR, oldModel.getPath());
                    if (b != null) {
                        //加载模型MVCBin
                        oldModel.setData(b);
                        onModelBinLoaded(oldModel, b, 1);
                    } else {
                        //重新下载模型文件
                        mPresenter.getMvcbinModel(model, 1);
                    }
                } else {
                    //重新下载模型文件
                    mPresenter.getMvcbinModel(model, 1);
                }
            } else {
                //新增Model
                ModelDbManager.getInstance().insertModel(model);
                //重新下载模型文件
                mPresenter.getMvcbinModel(model, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onImageUploaded(String url, int position, int type, MediaItem showItem) {
        // Adds the current model id to the values the upload carried through.
        mPresenter.goCollectOrDismiss(position, showItem, url, type, faceGroup.getFaceModel().getId());

    }


    @Override
    public void showMoreToolList(FaceGroup modelBeans) {
        //pull操作，检查到更新toolInfo
        try {
            // Acts only when the fetched group has a different model id; a matching id changes
            // nothing.
            if (faceGroup.getFaceModel().getId() != modelBeans.getFaceModel().getId()) {

                // sortOrder 1 only swaps the model and re-renders, and applyStyle then gives the
                // view a null model. Any other value runs the full showToolList path on the new
                // group, while this branch keeps the old item list and reads only the createTime
                // at currentIndex from the new one.
                if (modelBeans.getFaceModel().getSortOrder() == 1) {
                    faceGroup.setFaceModel(modelBeans.getFaceModel());
                    AppLogger.error("更换成系统模型=======");
                    applyStyle(modelBeans.getItems().get(currentIndex).getCreateTime());
                } else {
                    showToolList(modelBeans);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFinished() {
        AppLogger.error("加载===========");
        // An empty list does nothing: no buffer is set, nothing is saved and no item is shown.
        if (faceGroup.getItems().size() != 0) {
            if (viewMode == 0) {
                //normal mode
                appData.cachedModelStream.data = modelBytes;
            } else {
                appData.cachedModelStream.data = null;
            }
            //缓存最后的模型Id
            ModelDbManager.getInstance().saveLastModelId((int) faceGroup.getFaceModel().getId());
            showItem(currentIndex);
        }
    }

    @Override
    public void onStateChanged(boolean proceed, int distanceToItemSelected) {
        // proceed true targets child 0 and false targets child 1; that child's view loses its
        // model and style references.
        int position = proceed ? 0 : 1;

        try {
            View view = mRecyclerView.getChildAt(position);
            MVCGLView surfaceView = view.findViewById(R.id.item_main_mvcgl_view);
            AppLogger.error("系统模型=====");
            surfaceView.model = null;
            surfaceView.styleResources = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProgress(int position, int itemPosition, boolean settling) {
        //回调当前刷新过来的postion
        try {
            // Fires again for the same page without effect; only a real page change locks the
            // controls, shows the overlay and loads the new item.
            if (currentIndex != itemPosition) {
                //重新获取item数据
                setLoading(true);
                mLoadModelRlyt.setVisibility(View.VISIBLE);
                currentIndex = itemPosition;
                showItem(currentIndex);
                BuryPointReporter.getInstance().reportWithRange(R.array.face_change, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Items marked enabled already carry their streams and are rendered at once. Otherwise the
     * local cache is looked up by the item's createTime. It is used only when its sort equals the
     * list entry's sort and its tags are present. A cached copy with a different sort requests
     * with first argument 1, and no cached copy requests with 0. A matching sort with null tags
     * also requests with first argument 1.
     */
    public void showItem(int position) {
        setLoading(true);
        // Counter is one-based: position 4 of 12 items shows "5/12".
        mItmeNumTxt.setText((position + 1) + "/" + faceGroup.getItems().size());
        mVpTitleTxt.setText(faceGroup.getItems().get(position).getCaption());
        AppLogger.error("To drag=====" + position);
        // Child 0 is taken as the page just settled on, and its icon and GL view are updated.
        View view = mRecyclerView.getChildAt(0);
        MVCGLView surfaceView = view.findViewById(R.id.item_main_mvcgl_view);
        ImageView imageView1 = view.findViewById(R.id.main_collet_img);

        //判断是否获取过此id数据
        if (faceGroup.getItems().get(position).isEnabled()) {
            //不需要请求
            if (faceGroup.getItems().get(position).isSelected()) {
                imageView1.setImageResource(R.mipmap.inspirationed);
            } else {
                imageView1.setImageResource(R.mipmap.inspiration);
            }

            appData.cachedStyleResource.resources = faceGroup.getItems().get(position).getStreams();
            appData.cachedStyleResource.cfgStr = faceGroup.getItems().get(position).getThumbnail();
            applyStyle(faceGroup.getItems().get(position).getCreateTime());
            //更新数据库
            DecorationDbManager.getInstance().updateItem((int)faceGroup.getItems().get(position).getCreateTime());
        } else {
            //本地或网络查询是否含有此id的数据
            MediaItem showItem = DecorationDbManager.getInstance().queryItem(Integer.parseInt("" + faceGroup.getItems().get(position).getCreateTime()));
            if (showItem != null) {
                //检查版本号
                if (showItem.getSort() == faceGroup.getItems().get(position).getSort()) {
                    //检查txt文件是否损坏
                    if (showItem.getTags() != null) {
                        //使用本地缓存
                        AppLogger.error("数据库里有此妆容数据======");
                        // onMvcBinLoaded receives a position and an item of the same kinds, then
                        // stores the streams and renders.
                        mPresenter.getMvcbin(position, showItem);
                    } else {
                        //请求网络
                        mPresenter.getToolInfoById(1, position, faceGroup.getItems().get(position));
                    }
                } else {
                    //请求网络
                    mPresenter.getToolInfoById(1, position, faceGroup.getItems().get(position));
                }
            } else {
                //请求网络
                mPresenter.getToolInfoById(0, position, faceGroup.getItems().get(position));
            }
        }
    }


    public void showShareDialog(MediaItem showState) {

        // Normal mode (viewMode 0) passes true as the dialog's second argument, and browse mode
        // passes false.
        boolean isEmpty = viewMode == 1;

        boolean finalIsEmpty = !isEmpty;
        ComponentFactory.createShareDialog(getActivity(), finalIsEmpty, false, new ShareDialog.ShareDialogListener() {
            @Override
            public void onShareItemClick(ShareDialog d, int type) {
                View view = mRecyclerView.getChildAt(0);
                MVCGLView surfaceView = view.findViewById(R.id.item_main_mvcgl_view);
                // The shared screenshot is taken before the switch; when it is null every type
                // shows the network error and the dialog closes.
                Bitmap bitmap = surfaceView.getScreenshot(appData.handle);
                if (bitmap != null) {
                    switch (type) {
                        // Type -1 publishes: IssueActivity gets the model id, the item's
                        // createTime and the encoded screenshot.
                        case -1:
                            //发布
                            Intent intent = new Intent(getActivity(), IssueActivity.class);
                            intent.putExtra("modelId", faceGroup.getFaceModel().getId());
                            intent.putExtra("toolId", showState.getCreateTime());
                            intent.putExtra("productUrlArray", BitmapUtil.encode(bitmap));
                            startActivity(intent);

                            break;
                        case 0:
                            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                                AppLogger.error("没有安装微信");
                                showToast("此手机没有安装新浪微信应用！");
                                // Returning here skips d.dismiss(), so the dialog stays open when
                                // the sharing app is missing; the same holds for types 1 to 4.
                                return;
                            }
                            // Types 0 and 1 check for the same app and report "wechat"; 2 and 3
                            // check QQ, and 4 checks Sina. A type outside -1 to 4 only dismisses.
                            mPresenter.uploadImageShare(getActivity(), type, showState.getCreateTime(), bitmap);
                            BuryPointReporter.getInstance().reportWithLabel(R.array.my_works_share, faceGroup.getFaceModel().getId(), showState.getCreateTime(), "wechat");
                            break;
                        case 1:
                            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                                AppLogger.error("没有安装微信");
                                showToast("此手机没有安装新浪微信应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(getActivity(), type, showState.getCreateTime(), bitmap);
                            BuryPointReporter.getInstance().reportWithLabel(R.array.my_works_share, faceGroup.getFaceModel().getId(), showState.getCreateTime(), "wechat");
                            break;
                        case 2:
                            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                                AppLogger.error("没有安装QQ");
                                showToast("此手机没有安装QQ应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(getActivity(), type, showState.getCreateTime(), bitmap);
                            BuryPointReporter.getInstance().reportWithLabel(R.array.my_works_share, faceGroup.getFaceModel().getId(), showState.getCreateTime(), "qq");
                            break;
                        case 3:
                            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                                AppLogger.error("没有安装QQ");
                                showToast("此手机没有安装QQ应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(getActivity(), type, showState.getCreateTime(), bitmap);
                            BuryPointReporter.getInstance().reportWithLabel(R.array.my_works_share, faceGroup.getFaceModel().getId(), showState.getCreateTime(), "qq");
                            break;
                        case 4:
                            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                                AppLogger.error("没有安装微博");
                                showToast("此手机没有安装新浪微博应用！");
                                return;
                            }
                            mPresenter.uploadImageShare(getActivity(), type, showState.getCreateTime(), bitmap);
                            BuryPointReporter.getInstance().reportWithLabel(R.array.my_works_share, faceGroup.getFaceModel().getId(), showState.getCreateTime(), "weibo");
                            break;
                    }
                } else {
                    showToast(R.string.common_network_error);
                }
                d.dismiss();
            }
        }).show();
    }


    @Override
    public void skipToQQShare(UMWeb web) {
        // Sends the prepared web media to QQ, and the presenter's shareListener receives the share
        // result.
        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mPresenter.shareListener)
                .withMedia(web)
                .share();

    }

    @Override
    public void skipToQZONEShare(UMWeb web) {
        // Same as the QQ share, but the platform is QZone.
        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(mPresenter.shareListener)
                .withMedia(web)
                .share();

    }



    @Override
    public void requestPermissions(String[] strings) {
        // The strings reach the host activity only when it implements StringsCallback; otherwise
        // nothing happens.
        if (getActivity() instanceof StringsCallback) {
            ((StringsCallback) getActivity()).onStringsSelected(strings);
        }
    }

    /**
     * Built on first use in onCollect's browse-mode branch and reused after that.
     */
    private LoadingDialog tipDialog = null;

    /**
     * Asks the on-screen GL view where the labels of tagType sit, then places one tag per label. A
     * label in the right half is anchored by its right edge at locX, and any other label by its
     * left edge at locX. Margins are taken straight from the returned coordinates.
     */
    private void drawLabels() {

        MVCGLView surfaceView = mRecyclerView.getChildAt(0).findViewById(R.id.item_main_mvcgl_view);
        final MVCLabelData[] labelDatas = surfaceView.getLabelLocations(appData.handle, tagType);
        AppLogger.error("Done retriveLabelLocations");
        final int[] currentPosition = new int[2];
        mTagFragment.getLocationOnScreen(currentPosition);
        for (int i = 0; i < labelDatas.length; ++i) {
            final MVCLabelData labelData = labelDatas[i];
            final String label = labelData.label;
            float locX = labelData.locX;
            float locY = labelData.locY;
            // Inflating with mTagFragment as parent, without attaching, makes getLayoutParams
            // return FrameLayout.LayoutParams, which the casts below require.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_model_tag, mTagFragment, false);
            LinearLayout tagLlytLeft = view.findViewById(R.id.model_tag_left_llyt);
            LinearLayout tagLlytRight = view.findViewById(R.id.model_tag_right_llyt);

            TextView leftTv = view.findViewById(R.id.model_tag_left_tv);
            TextView rightTv = view.findViewById(R.id.model_tag_right_tv);

            // With width 1080, halfWidth is 540: locX 800 gives a negative difference and the tag
            // is anchored on the right, while locX 300 uses the left-anchored layout.
            if (halfWidth - locX < 0) {
                leftTv.setText(label);
                tagLlytLeft.setVisibility(View.VISIBLE);
                tagLlytRight.setVisibility(View.GONE);
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) view.getLayoutParams();
                flp.gravity = Gravity.TOP | Gravity.RIGHT;
                // Right margin width - locX puts the tag's right edge at locX: 1080 - 800 = 280.
                flp.rightMargin = (int) (width - locX);
                flp.topMargin = (int) locY;

                leftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String uniquedId = labelData.uniqueId;
                            // Reports the label's uniqueId together with the current model and
                            // item.
                            BuryPointReporter.getInstance().reportWithLabel(R.array.biu_display_label_click, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime(), uniquedId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mTagFragment.addView(view, flp);
            } else {
                tagLlytLeft.setVisibility(View.GONE);
                tagLlytRight.setVisibility(View.VISIBLE);
                rightTv.setText(label);
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Gravity is left unset, which FrameLayout treats as top-start, so leftMargin sets
                // the tag's left edge at locX.
                flp.leftMargin = (int) locX;
                flp.topMargin = (int) locY;
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String uniquedId = labelData.uniqueId;
                            BuryPointReporter.getInstance().reportWithLabel(R.array.biu_display_label_click, faceGroup.getFaceModel().getId(), faceGroup.getItems().get(currentIndex).getCreateTime(), uniquedId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mTagFragment.addView(view, flp);
            }
        }


    }

    /**
     * 加载模型后展示（支持单个）
     */
    private void applyStyle(long itemCreateTime) {
        AppLogger.error("position===========" + currentIndex);
        AppLogger.error("toolId===========" + itemCreateTime);
        AppLogger.error("modelId===========" + faceGroup.getFaceModel().getId());
        try {
            // Sets every render field on child 0's view and asks it to render. The model field is
            // null for sortOrder 1 and otherwise the shared cachedModelStream; styleResources is
            // always the shared cachedStyleResource.
            View view = mRecyclerView.getChildAt(0);
            MVCGLView surfaceView = view.findViewById(R.id.item_main_mvcgl_view);
            surfaceView.modelId = faceGroup.getFaceModel().getId();
            if (faceGroup.getFaceModel().getSortOrder() == 1) {
                AppLogger.error("系统模型=====");
                surfaceView.model = null;
            } else {
                surfaceView.model = appData.cachedModelStream;
            }
            surfaceView.styleId = itemCreateTime;
            surfaceView.styleResources = appData.cachedStyleResource;
            surfaceView.requestRender();
            //延迟隐藏动画
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadModelRlyt.setVisibility(View.GONE);
                    setLoading(false);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //加载中时切换各控件的可点击状态
    private void setLoading(boolean bool) {
        // true makes the overlay clickable so it takes taps, and disables the root, the model list
        // icon and the label toggle; false reverses this. Overlay visibility is set separately by
        // callers.
        mLoadModelRlyt.setClickable(bool);
        mRootRlyt.setClickable(!bool);
        mModelListIv.setClickable(!bool);
        mBiuView.setBiuClickable(!bool);
    }


    /**
     * Shows the overlay and locks the controls; hideDialog undoes both.
     */
    public void showLoading() {
        mLoadModelRlyt.setVisibility(View.VISIBLE);
        setLoading(true);
    }

    @Override
    public void hideDialog() {
        mLoadModelRlyt.setVisibility(View.GONE);
        setLoading(false);
    }

    /**
     * Implemented by a host activity that wants the strings passed to requestPermissions.
     */
    public interface StringsCallback {
        void onStringsSelected(String[] strings);
    }

}
