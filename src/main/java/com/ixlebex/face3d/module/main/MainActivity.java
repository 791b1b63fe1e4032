/*
 * Hosts the app's four bottom tabs and their fragments, and hands tab clicks, fragment checks,
 * back-press timing and version updates to MainPresenter. The presenter calls back through
 * MainView to select tabs, switch or hide fragments, and show the update dialog or exit toast.
 * onCreate builds the tabs and the presenter state, then registers on the event bus. onResume
 * checks which tagged fragment is visible to show a guide dialog once and to post refresh events.
 * The session's main-activity-alive flag is set in onCreate and cleared in onDestroy. The
 * ShareInfo and ReservedEntityOne events jump to the mine tab or finish the activity.
 */
package com.ixlebex.face3d.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import cn.caltelio.lib.permission.EasyPermissions;

import com.igexin.sdk.PushManager;
import com.ixlebex.face3d.AppInfo;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.AppSettings;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.GuideDialog;
import com.ixlebex.face3d.MainPresenter;
import com.ixlebex.face3d.MainView;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.RefundInfo;
import com.ixlebex.face3d.ReservedEntityOne;
import com.ixlebex.face3d.ShareInfo;
import com.ixlebex.face3d.UpdateDialog;
import com.ixlebex.face3d.ValueHolder;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.bean.VersionUpdateBean;
import com.ixlebex.face3d.common.consts.EventFiled;
import com.ixlebex.face3d.common.widget.TabLayout;
import com.ixlebex.face3d.module.biu.BiuFragment;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * the module of the main
 */

public class MainActivity extends BaseActivity<MainPresenter, MainView> implements
        EasyPermissions.PermissionCallbacks, BiuFragment.StringsCallback, MainView {

    @BindView(R.id.indicator_tab)
    TabLayout mMainIndicatorTab;
    private UpdateDialog versionUpdateDialog;
    /**
     * Holds the GuideDialog from showTipDialog; it is replaced on each call and dismissed in
     * onDestroy.
     */
    private GuideDialog updateDialog;
    /**
     * 记录是否为第一次onResume
     */
    private boolean isFirstResume = true;

    /**
     * tab monitor
     */
    private View.OnClickListener tabBiuListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The indicator is selected first, then the presenter handles the tab change.
            selectTab(MainPresenter.FLAG_BIU_TAB_POSITION);

            mPresenter.handleBiuTabClick();
        }
    };

    private View.OnClickListener tabFindListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectTab(MainPresenter.FLAG_FIND_POSITION);

            mPresenter.handleFindTabClick();
        }
    };

    private View.OnClickListener tabStoreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectTab(MainPresenter.FLAG_STORE_POSITION);

            mPresenter.handleStoreTabClick();
        }
    };

    private View.OnClickListener tabMineListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a login, the mine tab is never selected; LoginActivity opens instead, with
            // loginResultCode 6004.
            if (AppInitializer.getInstance().getSession().isLoggedIn()) {
                selectTab(MainPresenter.FLAG_MINE_POSITION);

                mPresenter.handleMineTabClick();
            } else {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("loginResultCode", 6004);
                startToLoginTransToNext(intent);
            }
        }
    };
    /**
     * Request code passed with the share permission request in onStringsSelected.
     */
    public int SHARE_PERMISSION_INTENT_FLAG = 201;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);

            setContentLayoutID(R.id.main_content_layout);

            // Passes true on a fresh start and false when restored from saved state, so the
            // presenter can tell whether fragments need creating.
            mPresenter.checkFragment(savedInstanceState == null);

            // 同步getui获得的id
            mPresenter.checkAndRefreshGeTuiClientId(PushManager.getInstance().getClientid(this));

            initTabs();

            // Starts on the biu tab; onNewIntent can later pick another tab.
            mPresenter.initTab(MainPresenter.FLAG_BIU_TAB_POSITION);

            AppInitializer.getInstance().getSession().setMainActivityAlive(true);

            mPresenter.handleVersionUpdate();

            // Registration is last in the try block, so if any earlier step throws it is skipped.
            EventBusManager.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Either lookup returns null until the presenter has added that fragment.
            Fragment fragmentBiu = getSupportFragmentManager().findFragmentByTag("fragment_biu");
            Fragment fragmentMine = getSupportFragmentManager().findFragmentByTag("fragment_mine");

            if (fragmentBiu != null && fragmentBiu.isHidden() == false) {
                // The setting defaults to true, so the guide shows on the first resume with the
                // biu tab visible and then never again.
                if (AppSettings.getShowGuide(true)) {
                    showTipDialog(this);
                    AppSettings.setShowGuide(false);
                }
                // The first resume only clears the flag; each later resume with biu visible posts
                // a FLAG_REFRESH_MODEL value.
                if (isFirstResume) {
                    isFirstResume = false;
                } else {
                    EventBusManager.getInstance().post(new ValueHolder(EventFiled.FLAG_REFRESH_MODEL.getValue()));
                }
            }

            if (fragmentMine != null && fragmentMine.isHidden() == false) {
                // Posted sticky, so a subscriber that registers after this resume still receives
                // it.
                EventBusManager.getInstance().postSticky(new RefundInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            try {
                // Replacing the intent makes later getIntent calls see these extras.
                setIntent(intent);
                Bundle bundle = intent.getExtras();
                int mtype = intent.getIntExtra("mType", 0);
                // A missing mType falls back to 0, which initTab gets as the tab index; for
                // example mType 2 selects tab 2.
                int type = mtype == 0 && bundle != null ? bundle.getInt("mType", 0) : mtype;
                mPresenter.initTab(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setup for this screen is done in onCreate, so this hook and initView stay empty.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public Class<MainPresenter> getPresenterClass() {
        return MainPresenter.class;
    }

    @Override
    public Class<MainView> getViewClass() {
        return MainView.class;
    }

    @Override
    public int getVersionCode() {
        return AppInfo.getVersionCode(this);
    }

    @Override
    public void onUpdateCheckDone() {

    }

    @Override
    public void showUpdateDialog(VersionUpdateBean versionBean, boolean forceUpdate) {
        AppLogger.debug("显示版本更新弹框~");
        // The dialog is built only once, so a later call shows the same dialog with the
        // versionBean and forceUpdate captured the first time.
        if (versionUpdateDialog == null) {
            versionUpdateDialog = new UpdateDialog.UpdateDialogBuilder(this)
                    .setForceUpdate(forceUpdate)
                    .setCode("V" + versionBean.getVersionName())
                    .setContent(versionBean.getUpdateDesc())
                    .setListener(new UpdateDialog.UpdateDialogListener() {
                        @Override
                        public void onConfirm(UpdateDialog searchDialog) {
                            mPresenter.handleUpdateDialogPositive(versionBean, forceUpdate);
                            searchDialog.cancel();
                        }

                        @Override
                        public void onDismiss(UpdateDialog searchDialog) {
                            mPresenter.handleUpdateDialogNegative(versionBean);
                            searchDialog.cancel();
                        }

                        @Override
                        public void onExit(UpdateDialog searchDialog) {
                            // Exiting from the update dialog closes the main activity.
                            MainActivity.this.finish();
                        }

                    }).create();
        }
        versionUpdateDialog.show();
    }

    @Override
    public void selectTab(int index) {
        try {
            mMainIndicatorTab.selectTab(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoginRequired() {
        try {
            // Hides the biu, find and mine fragments; the store fragment is left as it is.
            hideFragment("fragment_biu");
            hideFragment("fragment_find");
            hideFragment("fragment_mine");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchFragment2(String tagFrom, String tagTo) {
        try {
            switchFragment(tagFrom, tagTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitPrompt() {
        // The presenter calls this on the first back press of a pair; see onBackPressed.
        showToast(R.string.press_to_quit);
    }

    private void initTabs() {
        try {
            // The biu tab uses the same icon for both states, so selecting it leaves its image
            // unchanged.
            addTab(R.mipmap.biu, R.mipmap.biu, tabBiuListener);
            addTab(R.mipmap.find, R.mipmap.find_select, tabFindListener);
            addTab(R.mipmap.cosmetics, R.mipmap.cosmetics_check, tabStoreListener);
            addTab(R.mipmap.mine, R.mipmap.mine_select, tabMineListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTab(int normalImageRes, int selectedImageRes,
                        View.OnClickListener onClickListener) {
        try {
            TabLayout.TabItem tabItem1 = new TabLayout.TabItem();
            tabItem1.setSelectedImageRes(selectedImageRes);
            tabItem1.setNormalImageRes(normalImageRes);
            tabItem1.setOnClickListener(onClickListener);
            mMainIndicatorTab.addTab(tabItem1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTipDialog(Context mContext) {
        try {
            // Any previous guide dialog is dismissed and dropped first, so at most one is on
            // screen.
            if (updateDialog != null) {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                updateDialog = null;
            }
            GuideDialog.GuideDialogBuilder updateDialogBuilder = new GuideDialog
                    .GuideDialogBuilder(mContext);
            updateDialogBuilder.setListener(new GuideDialog.GuideDialogBuilder
                    .OnGuideDismissListener() {
                @Override
                public void onDismiss(GuideDialog dialog) {

                }
            });
            updateDialog = updateDialogBuilder.create();
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments start their requests through this activity (BaseFragment), so their results are handed on here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        try {
            // Umeng's share SDK finishes its share and authorisation callbacks from this activity
            // result.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStringsSelected(String[] perms) {
        try {
            // The request carries the permission_share rationale text and request code 201,
            // SHARE_PERMISSION_INTENT_FLAG.
            EasyPermissions.a(this, getString(R.string.permission_share), SHARE_PERMISSION_INTENT_FLAG, perms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MyNewsBack(ShareInfo shareInfo) {
        // Same as tapping the mine tab, but without the login check that tabMineListener does.
        selectTab(MainPresenter.FLAG_MINE_POSITION);

        mPresenter.handleMineTabClick();
    }


    @Override
    public void onDestroy() {

        // Dialogs are dismissed before super.onDestroy so their windows are not left attached to a
        // destroyed activity.
        if (versionUpdateDialog != null) {
            versionUpdateDialog.dismiss();
            versionUpdateDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        super.onDestroy();

        AppInitializer.getInstance().getSession().setMainActivityAlive(false);

        EventBusManager.getInstance().unregister(this);

        //  * 友盟解绑
        UMShareAPI.get(this).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ReservedEntityOne reservedEntityOne) {
        MainActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity directly.
        // The monotonic uptime lets the presenter time consecutive presses without wall-clock
        // changes affecting it.
        mPresenter.handleOnBackPressed(SystemClock.uptimeMillis());
    }
}
