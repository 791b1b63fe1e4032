/*
 * Base for FragmentActivity screens that pairs each activity with a presenter made by reflection
 * and registers it in a shared ActivityStack from onCreate to onDestroy. It also supplies shared
 * helpers: fragment switching into one container, a delayed loading dialog, toasts, a network
 * check and login navigation. Subclasses name the presenter and view types through
 * getPresenterClass and getViewClass, and must call setContentLayoutID before showFragment. Every
 * started activity gets a side slide, which the login helpers then replace with a slide from the
 * bottom.
 */
package com.ixlebex.face3d.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ixlebex.face3d.ActivityStack;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.AppSettings;
import com.ixlebex.face3d.BasePresenter;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.FragmentFactory;
import com.ixlebex.face3d.LoadingDialog2;
import com.ixlebex.face3d.NetworkUtils2;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.UiHandler;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;

/**
 * T is the presenter type and K the view interface its constructor takes; this activity is passed
 * as that view, so a subclass must implement K.
 */
public abstract class LoginBaseActivity<T extends BasePresenter, K> extends FragmentActivity {

    protected T mPresenter;

    private LoadingDialog2 mLoadProgress;

    /**
     * Tag of the fragment now shown; "fragment_none" means none yet, and showFragment ignores a
     * request for the tag already in place.
     */
    protected String mFragmentOpenState = "fragment_none";

    /**
     * Container id used by showFragment; it stays 0 until setContentLayoutID is called.
     */
    private int mContentLayoutID;

    private UiHandler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // A failure here is only printed and the activity keeps running; mHandler is assigned
        // after initPresenter, which catches its own errors.
        try {
            initPresenter();
            mHandler = new UiHandler();
            AppLogger.debug(getClass().getSimpleName() + " onCreate");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppLogger.debug(getClass().getSimpleName() + " onRestoreInstanceState");
        AppSettings.getLoginPhone(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(getClass().getSimpleName() + " onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the activity here keeps the stack in step with activities that finish by any
        // route, not only through finishCurrentActivity.
        ActivityStack.getInstance().finishActivity(this);
        if (mPresenter != null) {
            mPresenter.clear();
        }
        // Dismissing the dialog and dropping queued callbacks keeps a delayed showLoadView from
        // running against a destroyed window.
        if (mLoadProgress != null) {
            mLoadProgress.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AppLogger.debug(getClass().getSimpleName() + " onDestroy");
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    @Override
    public Resources getResources() {
        // Each call resets the shared resources to a default Configuration, such as a font scale
        // of 1, so the device's font size setting does not change text size here.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void initPresenter() {
        try {
            // Looks up a public constructor whose single parameter is exactly the view class; if
            // none matches, or either class getter returns null, the error is logged and
            // mPresenter stays null.
            mPresenter = getPresenterClass().getConstructor(new Class[]{getViewClass()})
                    .newInstance(this);
        } catch (Exception exception) {
            AppLogger.error("the method initPresenter was a Exception ,the exception message = [" + exception.getMessage() + "]");
        }
    }

    public void showFragment(String title) {
        try {
            if (mFragmentOpenState.equals(title)) {
                return;
            }

            // An existing fragment with the same tag is reused so its state survives; otherwise
            // FragmentFactory builds a new one for that tag.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(title);
            if (fragment == null) {
                fragment = FragmentFactory.create(title);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(mContentLayoutID, fragment, title);
            // Allowing state loss lets the switch run after the activity has saved its state, at
            // the cost that the change may not be restored.
            ft.commitAllowingStateLoss();

            setFragmentOpenState(title);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setContentLayoutID(int layoutID) {
        mContentLayoutID = layoutID;
    }

    protected void setFragmentOpenState(String state) {
        mFragmentOpenState = state;
    }

    public void showLoadView() {
        showLoadView(0);
    }

    public void showLoadView(long delayMillis) {
        try {
            // The dialog is created once and reused for every later call.
            if (mLoadProgress == null) {
                mLoadProgress = ComponentFactory.createLoadingDialog(this, false);
            }
            // The show is posted with a delay so a quick request need not flash the dialog:
            // showLoadView(500) followed by finishLoadView 200 ms later removes the pending show
            // and nothing appears.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mLoadProgress.isShowing()) {
                        mLoadProgress.show();
                    }
                }

            }, delayMillis);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void startToLoginTransToMainActivity() {
        startToLoginTransToNext(new Intent(getApplicationContext(), MainActivity.class));
    }

    public void startToLoginTransToNext(Intent intent) {
        startActivity(intent);
        // Called after startActivity, this replaces the side slide set there with a slide up from
        // the bottom.
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    public void startToLoginForResult(int requestCode) {
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim);
    }

    public void finishLoadView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mLoadProgress != null && mLoadProgress.isShowing()) {
            mLoadProgress.dismiss();
        }
    }

    public void showToast(String message) {
        ComponentFactory.createToast(message).show();
    }

    public void showToast(int messageId) {
        ComponentFactory.createToast(messageId).show();
    }

    public void showErrorNetworkToast() {
        showToast(R.string.common_network_error);
    }

    public void showErrorNoNetwork() {
        showToast(R.string.common_network_disconnect);
    }

    public Activity getComponentContext() {
        return this;
    }

    public void finishCurrentActivity() {
        finish();
        // The activity leaves the stack here at once, before onDestroy runs and removes it again.
        ActivityStack.getInstance().finishActivity(this);
    }

    public boolean checkNetworkShowErrorToast() {
        // Returns whether a connection exists, and shows the disconnect toast only when it does
        // not.
        boolean isNetworkAvailable = NetworkUtils2.isNetworkConnected(getComponentContext());
        if (!isNetworkAvailable) {
            showErrorNoNetwork();
        }
        return isNetworkAvailable;
    }
}
