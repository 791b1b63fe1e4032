/*
 * Welcome screen that goes full screen, starts two background services and asks WelcomePresenter
 * to check a fixed set of runtime permissions, then moves to MainActivity after a delay whether or
 * not they were granted. initData sets up the session and starts the permission check, whose
 * outcome arrives through a PermissionCallback or through onRequestPermissionsResult and
 * onActivityResult. Those two report through the static WelcomePresenter.mPermissionResult. Every
 * route ends in navigateToMainDelayed, which schedules goToMain on the shared Timer. onDestroy
 * cancels that timer and clears the static callback.
 */
package com.ixlebex.face3d.module.welcome;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.UuidUtils;
import com.ixlebex.face3d.PermissionCallback;
import com.ixlebex.face3d.PermissionHelper;
import com.ixlebex.face3d.UiHandler;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.NetworkUtils2;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.service.RequestModelAndToolServide;
import com.ixlebex.face3d.service.UploadModelImageServide;
import com.ixlebex.face3d.WelcomeView;
import com.ixlebex.face3d.WelcomePresenter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 欢迎页
 */

public class WelcomeActivity extends BaseActivity<WelcomePresenter, WelcomeView> implements WelcomeView {

    @BindView(R.id.share_beauty_txt)
    TextView mShareBeautyTxt;
    /**
     * Created in initData, or lazily in runDelayed if still null, so delayed work can be posted
     * before initData has run.
     */
    private UiHandler mHandler;
    /**
     * One Timer per activity; its tasks run on the timer's own background thread, not the UI
     * thread, and onDestroy cancels it.
     */
    private Timer timer=new Timer();
    /**
     * Passed to WelcomePresenter.checkPermisson at start and again after an activity result with
     * code 8; set to null in onDestroy.
     */
    String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from layout setup, service start or logging is swallowed, so creation
        // continues even if one of these steps fails.
        try {
            setContentView(R.layout.activity_welcome);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                    .LayoutParams.FLAG_FULLSCREEN);
            mShareBeautyTxt.setTypeface(Typeface.DEFAULT_BOLD);
            // Both services are started each time this screen is created; calling startService on
            // a service that is already running only delivers another start request to it.
            startService(new Intent(this, RequestModelAndToolServide.class));
            startService(new Intent(this, UploadModelImageServide.class));
            AppLogger.error("=========eee====="+UuidUtils.generateUuid());
        }catch (Exception e){
        }
    }

    @Override
    public void initData() {
        try {
            mPresenter.saveFirstAuthorization(false);
            mPresenter.handleInitSession();
            mHandler = new UiHandler();
            // Both callback branches lead to MainActivity after 1500 ms; only the success branch
            // also saves device info through the presenter.
            WelcomePresenter.checkPermisson(this, REQUEST_PERMISSIONS, new PermissionCallback() {
                @Override
                public void success() {
                    AppLogger.error("授权成功=====");
                    mPresenter.saveDeviceInfo();
                    navigateToMainDelayed(1500);
                }

                @Override
                public void fail() {
                    AppLogger.error("授权失败=====");
                    navigateToMainDelayed(1500);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public Class<WelcomePresenter> getPresenterClass() {
        return WelcomePresenter.class;
    }

    @Override
    public Class<WelcomeView> getViewClass() {
        return WelcomeView.class;
    }

    @Override
    public void showApplyPermissionDialog() { }

    @Override
    public boolean isPermissionGranted() {
        // True only when no network is available and the presenter reports first authorization;
        // whenever a network is available the result is false.
        return !NetworkUtils2.isNetworkAvailable(this)&&mPresenter.isFirstAuthorization();
    }

    @Override
    public void runDelayed(Runnable runnable, long deleyTime) {
        if (mHandler == null) {
            mHandler = new UiHandler();
        }
        mHandler.postDelayed(runnable, deleyTime);
    }

    /**延迟跳转*/
    @Override
    public void navigateToMainDelayed(long deleyMillis) {
       try {
           // Schedules a one-shot task after deleyMillis, and each call schedules its own task. If
           // onDestroy has already cancelled the timer, schedule throws IllegalStateException,
           // which the catch absorbs, so no navigation happens.
           timer.schedule(new TimerTask() {
               @Override
               public void run() {
               goToMain();
               // Runs on the timer thread after goToMain has started MainActivity.
               mPresenter.saveFirstLaunchWelcomePager(false);
               }
           },deleyMillis);
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    private void goToMain() {
        try {
            // Finishing removes the welcome screen, so Back from MainActivity does not return
            // here.
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            WelcomeActivity.this.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops any pending navigation task, so a screen closed during the 1500 ms wait
        // does not launch MainActivity.
        if (timer!=null)timer.cancel();
        REQUEST_PERMISSIONS = null;
        // Clearing the static callback keeps later permission or activity results from being
        // reported through it after this screen is gone.
        WelcomePresenter.mPermissionResult = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Under code 9, a full grant reports success through the static callback if one is
            // set. Any denial navigates to MainActivity after 1500 ms directly, without calling
            // fail.
            if (requestCode == 9) {
                if (PermissionHelper.allGranted(grantResults)) {
                    if (WelcomePresenter.mPermissionResult != null) WelcomePresenter.mPermissionResult.success();
                } else {
                    AppLogger.error("总体权限授权失败");
                    navigateToMainDelayed(1500);
                }
            } else {
                // Any other code goes to the base handling, then finishes this activity and
                // reports fail through the static callback if one is set.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                this.finish();
                if (WelcomePresenter.mPermissionResult != null) WelcomePresenter.mPermissionResult.fail();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 8 reruns the full permission check with the same two outcomes as initData; any
            // other code reports fail through the static callback if one is set.
            if (requestCode == 8) {
                WelcomePresenter.checkPermisson(this, REQUEST_PERMISSIONS, new PermissionCallback() {
                    @Override
                    public void success() {
                        AppLogger.error("授权成功=====");
                        mPresenter.saveDeviceInfo();
                        navigateToMainDelayed(1500);
                    }
                    @Override
                    public void fail() {
                        AppLogger.error("授权失败====");
                        navigateToMainDelayed(1500);
                    }
                });
            } else {
                if (WelcomePresenter.mPermissionResult != null) WelcomePresenter.mPermissionResult.fail();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
