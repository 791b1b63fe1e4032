/*
 * Runs the account and security screen, which shows the user's phone number, the bind state of
 * three third-party accounts, a password change entry and logout. Each third-party row reads its
 * own label to choose between binding and unbinding. Binding checks that the app is installed,
 * then starts a UMShareAPI login through the presenter. Unbinding asks for confirmation, then
 * calls unBind. AccountSecurityView callbacks write results back into those labels, so the label
 * text is the only bind state this class keeps. Types 1, 2 and 3 stand for SHARE_MEDIA.WEIXIN,
 * SINA and QQ throughout, and onActivityResult and onDestroy forward to UMShareAPI.
 */
package com.ixlebex.face3d.module.mine.accountSecurity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.AccountSecurityPresenter;
import com.ixlebex.face3d.AccountSecurityView;
import com.ixlebex.face3d.ConfirmDialog;
import com.ixlebex.face3d.DialogUtil;
import com.ixlebex.face3d.LogUtil;
import com.ixlebex.face3d.LoginTypeUtil;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StatisticsManager;
import com.ixlebex.face3d.StringUtil;
import com.ixlebex.face3d.ThirdBindInfo;
import com.ixlebex.face3d.UserManager;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AccountSecurityActivity extends BaseActivity<AccountSecurityPresenter, AccountSecurityView> implements AccountSecurityView {

    @BindView(R.id.account_security_phone_tv)
    TextView mPhoneTv;
    /**
     * mWechatTv, mQQTv and mBlogTv hold either an account label or 未绑定, and the click handlers
     * test that text.
     */
    @BindView(R.id.account_change_security_wechat_tv)
    TextView mWechatTv;
    @BindView(R.id.account_change_security_qq_tv)
    TextView mQQTv;
    @BindView(R.id.account_change_security_blog_tv)
    TextView mBlogTv;
    /**
     * Bound both as a field and as the click target for logout.
     */
    @BindView(R.id.account_change_security_logout_tv)
    TextView mLogoutBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bind labels and phone number refresh when this screen comes
        // back. One try covers all three steps, so an exception from getThirdBindInfo skips the
        // bold text and the phone number.
        try {
            //获取第三方绑定信息
            mPresenter.getThirdBindInfo();

            //加粗字体
            mLogoutBtn.getPaint().setFakeBoldText(true);

            //设置手机号
            mPhoneTv.setText(UserManager.getInstance().getUserInfo().getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        showTitle("账号与安全");
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.account_change_security_psw_llyt)
    public void changePsw() {
        try {

            // Password changes go through LoginActivity, with the from_intent extra naming this
            // screen as the caller.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from_intent", "AccountSecurityActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.account_change_security_wechat_llyt)
    public void wechat() {
        try {
            // The displayed label is the bind state. An empty label, as judged by
            // StringUtil.isNull, does nothing; 未绑定 starts binding; any other text is treated as a
            // bound account and offers unbinding.
            String weChatStatus = mWechatTv.getText().toString().trim();
            if (!StringUtil.isNull(weChatStatus)) {
                if (weChatStatus.equals("未绑定")) {//绑定微信
                    // Binding is tried only when UMShareAPI reports the app for SHARE_MEDIA.WEIXIN
                    // as installed, and it passes type 1 to the presenter.
                    if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        LogUtil.e("没有安装微信");
                        showToast("此手机没有安装新浪微信应用！");
                    } else {
                        mPresenter.shareLoginUmeng(this, SHARE_MEDIA.WEIXIN, 1);
                    }
                } else {//取消微信绑定
                    // Unbinding waits for confirmation. The dialog is cancelled before unBind(1)
                    // is sent, and the cancel button only closes it.
                    DialogUtil.createConfirmBuilder(this)
                            .setContent("是否确定解绑微信?")
                            .setCancelable(true)
                            .setListener(new ConfirmDialog.Callback() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    super.onConfirm(dialog);
                                    dialog.cancel();
                                    mPresenter.unBind(1);
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                    super.onCancel(dialog);
                                    dialog.cancel();
                                }
                            }).create().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.account_change_security_qq_llyt)
    public void qq() {
        try {
            // Same flow as wechat, with SHARE_MEDIA.QQ and type 3.
            String qqStatus = mQQTv.getText().toString().trim();
            if (!StringUtil.isNull(qqStatus)) {
                if (qqStatus.equals("未绑定")) {//绑定QQ
                    if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                        LogUtil.e("没有安装QQ");
                        showToast("此手机没有安装QQ应用！");
                    } else {
                        mPresenter.shareLoginUmeng(this, SHARE_MEDIA.QQ, 3);
                    }
                } else {//取消QQ绑定
                    DialogUtil.createConfirmBuilder(this)
                            .setContent("是否确定解绑QQ?")
                            .setCancelable(true)
                            .setListener(new ConfirmDialog.Callback() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    super.onConfirm(dialog);
                                    dialog.cancel();
                                    mPresenter.unBind(3);
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                    super.onCancel(dialog);
                                    dialog.cancel();
                                }
                            }).create().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.account_change_security_blog_llyt)
    public void blog() {
        try {
            // Same flow as wechat, with SHARE_MEDIA.SINA and type 2.
            String blogStatus = mBlogTv.getText().toString().trim();
            if (!StringUtil.isNull(blogStatus)) {
                if (blogStatus.equals("未绑定")) {//绑定微博
                    if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                        LogUtil.e("没有安装微博");
                        showToast("此手机没有安装新浪微博应用！");
                    } else {
                        mPresenter.shareLoginUmeng(this, SHARE_MEDIA.SINA, 2);
                    }
                } else {//取消微博绑定
                    DialogUtil.createConfirmBuilder(this)
                            .setContent("是否确定解绑微博?")
                            .setCancelable(true)
                            .setListener(new ConfirmDialog.Callback() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    super.onConfirm(dialog);
                                    dialog.cancel();
                                    mPresenter.unBind(2);
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                    super.onCancel(dialog);
                                    dialog.cancel();
                                }
                            }).create().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.account_change_security_logout_tv)
    public void logout() {
        // The statistics report runs once logout returns, apart from onLogoutSuccess, where the
        // cleanup happens.
        mPresenter.logout();
        //记录日志
        StatisticsManager.getInstance().report(R.array.member_logout, null);
    }

    @Override
    public Class<AccountSecurityPresenter> getPresenterClass() {
        return AccountSecurityPresenter.class;
    }

    @Override
    public Class<AccountSecurityView> getViewClass() {
        return AccountSecurityView.class;
    }

    @Override
    public void onLogoutSuccess() {
        try {

            // Local user data is cleared first, then the third-party authorization matching the
            // stored login type is deleted; login types other than "1", "2" or "3" delete nothing.
            UserManager.getInstance().clear();
            switch (LoginTypeUtil.getLoginType()) {
                case "1":
                    mPresenter.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN);
                    break;
                case "2":
                    mPresenter.umengDeleteOauth(this, SHARE_MEDIA.SINA);
                    break;
                case "3":
                    mPresenter.umengDeleteOauth(this, SHARE_MEDIA.QQ);
                    break;
            }
            //跳转到主界面
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("mType", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showThirdBindInfo(ThirdBindInfo address) {
        try {
            // The fields map by position: district feeds mQQTv, city feeds mBlogTv and province
            // feeds mWechatTv. An empty value shows 未绑定, which turns that row back to binding.
            if (!StringUtil.isNull(address.getDistrict())) {
                mQQTv.setText(address.getDistrict());
            } else {
                mQQTv.setText("未绑定");
            }

            if (!StringUtil.isNull(address.getCity())) {
                mBlogTv.setText(address.getCity());
            } else {
                mBlogTv.setText("未绑定");
            }

            if (!StringUtil.isNull(address.getProvince())) {
                mWechatTv.setText(address.getProvince());
            } else {
                mWechatTv.setText("未绑定");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindSuccess(int type) {
        try {
            //信息绑定处理
            if (LoginTypeUtil.getLoginType().equals("" + type)) {
                LoginTypeUtil.clearLoginType();
            }

            // Each case resets its label to 未绑定 so the next click offers binding again, then
            // deletes that platform's authorization through the presenter.
            switch (type) {
                case 1://微信
                    showToast("取消微信绑定成功！");
                    mWechatTv.setText("未绑定");
                    //自客户端从授权平台删除授权信息
                    mPresenter.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN);
                    break;
                case 2://微博
                    showToast("取消微博绑定成功！");
                    mBlogTv.setText("未绑定");
                    //自客户端从授权平台删除授权信息
                    mPresenter.umengDeleteOauth(this, SHARE_MEDIA.SINA);
                    break;
                case 3://QQ
                    showToast("取消QQ绑定成功！");
                    mQQTv.setText("未绑定");
                    //自客户端从授权平台删除授权信息
                    mPresenter.umengDeleteOauth(this, SHARE_MEDIA.QQ);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showShareLoginResult(String openId, String nickname, String gender, String avatar, int type) {
        try {
            // Gender is coded for bind: 男 gives 1, any other non-empty value such as 女 gives 2,
            // and an absent gender keeps 0.
            int temp = 0;
            if (!StringUtil.isNull(gender)) {
                if (gender.equals("男")) {
                    temp = 1;
                } else {
                    temp = 2;
                }
            }
            // The type received here is passed to bind unchanged, along with the open id, nickname
            // and avatar.
            mPresenter.bind(type, openId, nickname, temp, avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindSuccess(int type, String content) {
        try {
            // Content other than 未绑定 replaces the label, so the next click on that row offers
            // unbinding; a type outside 1 to 3 changes nothing.
            switch (type) {
                case 1://微信
                    showToast("微信绑定成功！");
                    mWechatTv.setText(content);
                    break;
                case 2://微博
                    showToast("微博绑定成功！");
                    mBlogTv.setText(content);
                    break;
                case 3://QQ
                    showToast("QQ绑定成功！");
                    mQQTv.setText(content);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases what UMShareAPI holds for this activity, after the base teardown has run.
            UMShareAPI.get(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are forwarded to UMShareAPI so the third-party login flows started with this
            // activity can complete.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
