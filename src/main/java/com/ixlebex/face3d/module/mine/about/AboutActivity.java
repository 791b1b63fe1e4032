/*
 * Shows the About screen with the installed version name, a version check and three rows that
 * fetch terms documents. Row clicks come in through AboutActivity_ViewBinding and are passed to
 * AboutPresenter. The AboutView methods implemented here turn results into a no-update toast, an
 * update dialog or a WebActivity page. The single UpdateDialog lives in a field between calls and
 * is torn down in onDestroy.
 */
package com.ixlebex.face3d.module.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.AboutPresenter;
import com.ixlebex.face3d.AboutView;
import com.ixlebex.face3d.AppUtil;
import com.ixlebex.face3d.EventDispatcher;
import com.ixlebex.face3d.ExitAppEvent;
import com.ixlebex.face3d.LogUtil;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StatisticsManager;
import com.ixlebex.face3d.UpdateDialog;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.bean.VersionUpdateBean;
import com.ixlebex.face3d.common.webview.WebActivity;

public class AboutActivity extends BaseActivity<AboutPresenter, AboutView> implements AboutView {

    /**
     * Filled in by AboutActivity_ViewBinding from the layout set in onCreate.
     */
    @BindView(R.id.about_version_code_tv)
    TextView mVersionCodeTv;

    /**
     * Built on the first showUpdateDialog call and reused after that; onDestroy dismisses it and
     * resets it to null.
     */
    private UpdateDialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the ids that AboutActivity_ViewBinding requires, and a missing id
        // makes binding fail.
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initData() {
        showTitle("关于");
    }

    @Override
    public void initView() {
        // Version name 1.2.0, for example, displays as 当前版本1.2.0, with no separator.
        mVersionCodeTv.setText("当前版本" + AppUtil.getVersionName(this));
    }

    @OnClick(R.id.about_check_version_llyt)
    public void checkVersion() {
        mPresenter.handleVersionUpdate();
    }

    @OnClick(R.id.about_privacy_policy_llyt)
    public void privacyPolicy() {
        // The three terms rows use types 1, 2 and 3 for privacy, service and user terms. The
        // statistics report runs only if getTerms did not throw, and any exception is only
        // printed.
        try {

            //获取隐私条款
            mPresenter.getTerms(1, "隐私条款");
            //记录日志
            StatisticsManager.getInstance().report(R.array.mine_setting_about_private, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.about_terms_service_llyt)
    public void termsService() {
        try {

            //获取服务条款
            mPresenter.getTerms(2, "服务条款");
            //记录日志
            StatisticsManager.getInstance().report(R.array.mine_setting_about_service, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.about_terms_user_llyt)
    public void termsUser() {
        try {

            //获取用户条款
            mPresenter.getTerms(3, "用户条款");
            //记录日志
            StatisticsManager.getInstance().report(R.array.mine_setting_about_user, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<AboutPresenter> getPresenterClass() {
        return AboutPresenter.class;
    }

    @Override
    public Class<AboutView> getViewClass() {
        return AboutView.class;
    }

    @Override
    public int getVersionCode() {
        // Gives the installed version code through AboutView so version checks can read it.
        return AppUtil.getVersionCode(this);
    }

    @Override
    public void onUpdateCheckDone() {
        showToast("当前是最新版本哦~");
    }

    @Override
    public void showUpdateDialog(final VersionUpdateBean bean, final boolean forceUpdate) {
        LogUtil.d("显示版本更新弹框~");
        // The builder runs only while updateDialog is null, so its listener keeps the bean and
        // forceUpdate of the first call; later calls just show the same dialog again.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog.UpdateDialogBuilder(this)
                    .setForceUpdate(forceUpdate)
                    .setCode("V" + bean.getVersionName())
                    .setContent(bean.getUpdateDesc())
                    .setListener(new UpdateDialog.UpdateDialogListener() {
                        @Override
                        public void onConfirm(UpdateDialog dialog) {
                            // The confirm and dismiss paths both hand the bean to the presenter
                            // and then cancel the dialog.
                            mPresenter.handleUpdateDialogPositive(bean, forceUpdate);
                            dialog.cancel();
                        }

                        @Override
                        public void onDismiss(UpdateDialog dialog) {
                            mPresenter.handleUpdateDialogNegative(bean);
                            dialog.cancel();
                        }

                        @Override
                        public void onExit(UpdateDialog dialog) {
                            // Exit finishes this screen before posting ExitAppEvent; the dialog is
                            // not cancelled here and is dismissed in onDestroy.
                            AboutActivity.this.finish();
                            EventDispatcher.getInstance().post(new ExitAppEvent());
                        }
                    })
                    .create();
        }
        updateDialog.show();
    }

    @Override
    public void showTerms(int type, String url, String title) {
        try {
            // The type argument is not used; only title and URL reach WebActivity, as the extras
            // "title" and "web_url".
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("web_url", url);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its activity window,
        // and clearing the field makes a later showUpdateDialog build a fresh one.
        if (this.updateDialog != null) {
            this.updateDialog.dismiss();
            this.updateDialog = null;
        }
        super.onDestroy();
    }
}
