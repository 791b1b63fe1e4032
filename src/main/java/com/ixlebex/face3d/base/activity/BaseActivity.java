/*
 * Base class for the app's screens. It adds shared lifecycle logging, a presenter built by
 * reflection, a lazily built toolbar, a delayed loading dialog, fragment switching by tag and
 * toast helpers. onCreate registers the activity with ActivityStack and builds the presenter
 * before a subclass calls setContentView. Each setContentView overload then binds ButterKnife
 * views and runs initData followed by initView. One UiHandler serves the loading dialog and the
 * delayed events; onDestroy clears it along with the presenter and the dialog. Starting activities
 * and pressing back add slide transitions.
 */
package com.ixlebex.face3d.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlebex.face3d.ActivityStack;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BasePresenter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.FragmentFactory;
import com.ixlebex.face3d.LoadingDialog2;
import com.ixlebex.face3d.NetworkUtils;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.UiHandler;
import com.ixlebex.face3d.module.login.LoginActivity;

/**
 * T is the presenter type and K the view type returned by getViewClass. T needs a public
 * constructor whose single parameter is exactly K, and the activity itself must be a K, since it
 * is passed as that argument.
 */
public abstract class BaseActivity<T extends BasePresenter, K> extends AppCompatActivity {

    private LoadingDialog2 mLoadProgress;

    /**
     * Built once and reused, so finishLoadView can remove exactly the callback that showLoadView
     * posted.
     */
    private Runnable mShowLoadViewRunnable;

    /**
     * Container that switchFragment adds new fragments into. Set it with setContentLayoutID before
     * the first switch.
     */
    private int mContentLayoutID; // fragmentLayout id;

    /**
     * Stays null when initPresenter fails, so callers should check it before use.
     */
    public T mPresenter; // 子presenter

    private UiHandler mHandler;

    /**
     * Tag of the fragment most recently switched to. The initial "fragment_none" lets the first
     * switch to any other tag go ahead.
     */
    protected String mFragmentOpenState = "fragment_none";//当前打开fragment的状态

    /**
     * 标题栏
     */
    private RelativeLayout mToolbar;
    private TextView mLeftTitleTxt;
    private TextView mCenterTitleTxt;
    private ImageButton mBackImaBtn;
    private ImageView menuImg;
    private RelativeLayout menuRlyt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);

        initPresenter();

        mHandler = new UiHandler();
        AppLogger.debug(getClass().getSimpleName(), " onCreate");
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // ButterKnife.bind has to follow the super call, so the views it binds exist before
        // initData and initView read the fields. An exception in initData is logged and skips
        // initView entirely.
        super.setContentView(layoutResID);

        //自动绑定 ButterKnife
        ButterKnife.bind(this);

        try {
            initData();
            initView();
        } catch (Exception e) {
            AppLogger.error("BaseActivity setContentView error: " + e);
        }
    }

    @Override
    public void setContentView(View view) {
        // Same sequence as the layout-id overload, for a view built in code.
        super.setContentView(view);

        //自动绑定 ButterKnife
        ButterKnife.bind(this);

        try {
            initData();
            initView();
        } catch (Exception e) {
            AppLogger.error("BaseActivity setContentView error: " + e);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        //自动绑定 ButterKnife
        ButterKnife.bind(this);

        try {
            initData();
            initView();
        } catch (Exception e) {
            AppLogger.error("BaseActivity setContentView error: " + e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(getClass().getSimpleName(), " onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(getClass().getSimpleName(), " onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(getClass().getSimpleName(), " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        AppLogger.debug(getClass().getSimpleName(), " onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup runs after super.onDestroy. The presenter is cleared and a showing dialog is
        // dismissed, so neither outlives the activity.
        if (mPresenter != null) {
            mPresenter.clear();
        }

        if (mLoadProgress != null) {
            mLoadProgress.dismiss();
        }

        if (mHandler != null) {
            // A null token removes every pending callback and message. That includes a queued
            // loading-dialog show and any handleEventDelay runnables.
            mHandler.removeCallbacksAndMessages(null);
        }

        AppLogger.debug(getClass().getSimpleName(), " onDestroy");

        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Applied after the super call so the slide-back animation replaces the default one for
        // the closing screen.
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // 默认转场动画
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    protected abstract void initView();

    protected abstract void initData();

    //切换Fragment
    public void switchFragment(String oldTag, String newTag) {
        // Switching to the tag that is already open does nothing. Both fragments are looked up by
        // tag and created through FragmentFactory only if absent. For example, the first switch
        // from "home" to "mine" hides home and adds mine to the container under tag "mine".
        // Switching back later hides mine and shows the existing home.
        if (mFragmentOpenState.equals(newTag)) {
            return;
        }
        Fragment from = getSupportFragmentManager().findFragmentByTag(oldTag);
        if (from == null) {
            from = FragmentFactory.create(oldTag);
        }

        Fragment to = getSupportFragmentManager().findFragmentByTag(newTag);
        if (to == null) {
            to = FragmentFactory.create(newTag);
        }
        // transaction 在同一个事务中取消显示老的tab内容，显示新的tab内容
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(mContentLayoutID, to, newTag);
        } else {
            transaction.hide(from).show(to);
        }

        // Allowing state loss lets a switch run even after the activity saved its state. The
        // change may then be missing when the activity is restored.
        transaction.commitAllowingStateLoss();

        setFragmentOpenState(newTag);
    }

    /**
     * Does nothing when no fragment carries the tag. Otherwise it commits a hide, allowing state
     * loss.
     */
    public void hideFragment(String fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragment);
        if (f != null) {
            transaction.hide(f).commitAllowingStateLoss();
        }
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();

    /**
     * Finds the constructor whose only parameter type is exactly getViewClass() and passes this
     * activity to it. Any reflection failure is printed and leaves mPresenter null.
     */
    protected void initPresenter() {
        try {
            Class<T> tClass = getPresenterClass();
            mPresenter = tClass.getConstructor(getViewClass()).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContentLayoutID(int layoutID) {
        mContentLayoutID = layoutID;
    }

    public T getPresenter() {
        return mPresenter;
    }

    private void setFragmentOpenState(String currentOpenState) {
        this.mFragmentOpenState = currentOpenState;
    }

    // 显示标题
    public void showTitle(String title) {
        // initToolbar runs first so the title views are looked up. The current layout must contain
        // toolbar_center_title_txt.
        initToolbar();
        mCenterTitleTxt.setText(title);
        mCenterTitleTxt.setVisibility(View.VISIBLE);
        mLeftTitleTxt.setVisibility(View.GONE);
    }

    // 显示标题
    public void showTitle(int titleId) {
        initToolbar();
        mCenterTitleTxt.setText(this.getString(titleId));
        mCenterTitleTxt.setVisibility(View.VISIBLE);
        mLeftTitleTxt.setVisibility(View.GONE);
    }

    /**
     * Also shows the menu icon with the given drawable. The layout must contain toolbar_menu_img.
     */
    public void showTitle(String title, int res) {
        initToolbar();
        mCenterTitleTxt.setText(title);
        mCenterTitleTxt.setVisibility(View.VISIBLE);
        mLeftTitleTxt.setVisibility(View.GONE);
        menuImg.setVisibility(View.VISIBLE);
        menuImg.setImageResource(res);
    }

    /**
     * 标题栏导航按钮点击事件处理
     */
    public void onNavigationClick() {
        AppLogger.error("走了吗22=====");

        // Hides the keyboard through the back button's window token before going back. If the
        // toolbar was never built, the button is null and the keyboard step is skipped.
        hideSoftInputFromWindow(mBackImaBtn);

        onBackPressed();
    }


    // 隐藏软键盘
    public void hideSoftInputFromWindow(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null manager or view means nothing is hidden.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    /**
     * Empty hook, called by taps on the menu icon or its container once the toolbar is built;
     * subclasses override it.
     */
    public void onMenuClick() {

    }


    public void onCenterTitleClick() {

    }


    public void onCenterImgClick() {

    }

    public void showLoadView() {
        // Even a zero delay posts to the handler, so the dialog appears on a later message, not
        // inside this call.
        showLoadView(0);
    }

    /**
     * The dialog and runnable are created once. Each call posts another show, but the isShowing
     * check keeps a single dialog up. For example, showLoadView(500) followed by finishLoadView
     * after 200 ms removes the pending show, so the dialog never appears.
     */
    public void showLoadView(long delayTime) {
        if (mLoadProgress == null) {
            mLoadProgress = ComponentFactory.createDialog(this, false);
        }

        if (mShowLoadViewRunnable == null) {
            mShowLoadViewRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!mLoadProgress.isShowing()) {
                        mLoadProgress.show();
                    }
                }
            };
        }
        // Relies on mHandler created in onCreate.
        mHandler.postDelayed(mShowLoadViewRunnable, delayTime);
    }


    /**
     * Removes every pending show before dismissing, so a show that is still queued cannot pop up
     * after the load has finished.
     */
    public void finishLoadView() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mShowLoadViewRunnable);
        }

        if (mLoadProgress != null && mLoadProgress.isShowing()) {
            mLoadProgress.dismiss();
        }
    }


    public void showToast(String info) {
        ComponentFactory.toastFromText(info).show();
    }


    public void showToast(int info) {
        ComponentFactory.toastFromResource(info).show();
    }

    // 错误提示信息
    public void showErrorNetworkToast() {
        showToast(R.string.common_network_error);
    }

    public void showErrorResponseSignToast() {
        showToast(R.string.common_sign_error);
    }

    public void showErrorNoNetwork() {
        showToast(R.string.common_network_disconnect);
    }

    public boolean isNetAvailable() {
        return NetworkUtils.isNetworkAvailable(BaseActivity.this);
    }

    /**
     * Unlike isNetAvailable, this also shows the no-network toast when offline, and returns the
     * same result.
     */
    public boolean checkNetworkShowErrorToast() {
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(getComponentContext());
        if (!isNetAvailable) {
            showErrorNoNetwork();
        }
        return isNetAvailable;
    }


    public Activity getComponentContext() {
        return this;
    }


    // 结束当前界面
    public void finishCurrentActivity() {
        // Finishes the screen and removes it from ActivityStack straight away; onDestroy calls
        // finishActivity again later.
        finish();
        ActivityStack.getInstance().finishActivity(this);
    }

    //延时执行
    public void handleEventDelay(Runnable runnable, long delay) {
        // Creates the handler if it is missing. Runnables posted here are dropped by onDestroy if
        // they have not yet run.
        if (mHandler == null) {
            mHandler = new UiHandler();
        }
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        // The views are looked up only on the first call and reused afterwards. Called before a
        // layout is set, mToolbar stays null and a later call looks up the views again. The center
        // image gets a click listener but is not kept in a field.
        if (mToolbar == null) {
            mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
            mLeftTitleTxt = (TextView) findViewById(R.id.toolbar_left_title_txt);
            mCenterTitleTxt = (TextView) findViewById(R.id.toolbar_center_title_txt);
            ImageView mCenterImgImageView = (ImageView) findViewById(R.id.toolbar_center_img);
            mBackImaBtn = (ImageButton) findViewById(R.id.toolbar_back_imgbtn);
            menuImg = (ImageView) findViewById(R.id.toolbar_menu_img);
            menuRlyt = (RelativeLayout) findViewById(R.id.toolbar_menu_rlyt);

            mCenterTitleTxt.getPaint().setFakeBoldText(true);

            if (mBackImaBtn != null) {
                mBackImaBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNavigationClick();
                    }
                });
            }

            if (mCenterTitleTxt != null) {
                mCenterTitleTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCenterTitleClick();
                    }
                });
            }

            if (mCenterImgImageView != null) {
                mCenterImgImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCenterImgClick();
                    }
                });
            }

            if (menuImg != null) {
                menuImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick();
                    }
                });
            }
            // Both the menu icon and its container call onMenuClick, so a tap on either is handled
            // alike.
            if (menuRlyt != null) {
                menuRlyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick();
                    }
                });
            }
        }
    }

    //获取title的高度
    public int getToolBarHeight() {
        // Needs the toolbar to have been built by a showTitle call, and returns 0 until the view
        // has been laid out.
        return mToolbar.getHeight();
    }

    /**
     * Runs after the overridden startActivity, so this bottom slide replaces the default side
     * slide set there.
     */
    public void startToLoginTransToMainActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    /**
     * Starts the given intent with a bottom slide-in while the current screen stays in place.
     */
    public void startToLoginTransToNext(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.side_bottom_in, R.anim.activity_stay);

    }

    /**
     * The result comes back to onActivityResult with the given code.
     */
    public void startToLoginForResult(int code) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }
}
