/*
 * Phone and password login screen with QQ, WeChat and Weibo sign-in, shown inside LoginActivity.
 * Every edit passes both fields to the presenter for validation, and pressing login passes the
 * trimmed input. Each third-party button first checks that the app is installed and then hands the
 * platform to the presenter. Profile data coming back is turned into a gender number and a
 * platform code before being sent on for login. Location permission and coordinates are collected
 * before goLogin. navigateToBindPhone stores the profile on the activity and opens the
 * registration fragment with a platform-specific intent tag.
 */
package com.ixlebex.face3d.module.login.fragment.loginMian;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.LocationHelper;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.PermissionHelper;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.RequestManager;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.LoginResult;
import com.ixlebex.face3d.WechatAccount;
import com.ixlebex.face3d.LoginFragmentView;
import com.ixlebex.face3d.LoginMainView;
import com.ixlebex.face3d.LoginMainPresenter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class LoginMianFragment extends BaseFragment<LoginMainPresenter, LoginMainView> implements TextWatcher, LoginMainView {

    @BindView(R.id.psw_et) EditText mPswEditText;
    @BindView(R.id.login_btn) Button mLoginBtn;
    @BindView(R.id.phone_et) EditText mPhoneEditText;
    @BindView(R.id.look_psw_iv) ImageView mLookPswIv;

    /**
     * Set in onAttach only when the host implements LoginFragmentView.
     */
    private LoginFragmentView listener;
    /**
     * True while the password is shown as plain text; lookPsw flips it on each tap.
     */
    private boolean passwordVisible = false;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof LoginFragmentView) {
                listener = (LoginFragmentView) context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_login, container, false);
        // Binding must come before initView and the watchers, because both use the bound fields.
        ButterKnife.bind(this, view);
        try {
            initView();
            // Watchers are added after initView fills in the last phone number, so that setText
            // does not run validation.
            bindTextWatchers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindTextWatchers() {
        try {
            // One watcher serves both fields; afterTextChanged reads both anyway, so it does not
            // matter which field changed.
            mPhoneEditText.addTextChangedListener(this);
            mPswEditText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.login_close_img) public void closePage() {
        listener.onBackPressed();
    }

    @OnClick(R.id.login_btn) public void login() {
        try {
            String sPhone = mPhoneEditText.getText().toString().trim();
            String sPwd = mPswEditText.getText().toString().trim();
            // The analytics event is sent on every press, whatever the validation result, as long
            // as checkAllInputRules does not throw.
            mPresenter.checkAllInputRules(sPhone, sPwd);
            BuryPointReporter.getInstance().reportWithText(R.array.member_login, "phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制密码显示或者隐藏的监听.
     */
    @OnClick(R.id.look_psw_rlyt) public void lookPsw() {
        try {
            if (passwordVisible) {
                passwordVisible = false;
                // PasswordTransformationMethod masks the characters, and
                // HideReturnsTransformationMethod below shows them as typed.
                mPswEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mLookPswIv.setImageResource(R.mipmap.unlook_psw);
            } else {
                passwordVisible = true;
                mPswEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mLookPswIv.setImageResource(R.mipmap.look_psw);
            }
            // 每次重置 都导致光标位置的重置 造成不便的编辑输入 这里把光标放到序列尾部.
            mPswEditText.setSelection(mPswEditText.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去注册.
     */
    @OnClick(R.id.register_txt) public void goRegister() {
        try {
            ((LoginActivity) getActivity()).setIntentTag("intent_register");
            // The tag is stored on the activity first, so it is already set when the new fragment
            // is created.
            listener.switchFragment("fragment_register", "open_fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去找回密码.
     */
    @OnClick(R.id.forget_psw_txt) public void forgetPsw() {
        try {
            ((LoginActivity) getActivity()).setIntentTag("intent_forget_psw");
            listener.switchFragment("fragment_forget_psw", "open_fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录.
     */
    @OnClick(R.id.login_qq_img) public void qqLogin() {
        try {
            // If the app is missing, the user gets a toast and neither the presenter call nor the
            // analytics report happens.
            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {// 判断下有没有安装
                AppLogger.error("没有安装qq");
                showToast("此手机没有安装QQ应用！");
                return;
            }
            // The analytics event follows only if this presenter call returns without throwing.
            mPresenter.umengDeleteOauth(getActivity(), SHARE_MEDIA.QQ);
            BuryPointReporter.getInstance().reportWithText(R.array.member_login, "qq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录.
     */
    @OnClick(R.id.login_wechat_img) public void wechatLogin() {
        try {
            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                AppLogger.error("没有安装微信");
                showToast("此手机没有安装微信应用！");
                return;
            }
            mPresenter.umengDeleteOauth(getActivity(), SHARE_MEDIA.WEIXIN);
            BuryPointReporter.getInstance().reportWithText(R.array.member_login, "wechat");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微博登录.
     */
    @OnClick(R.id.login_blog_img) public void blogLogin() {
        try {
            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                AppLogger.error("没有安装微博");
                showToast("此手机没有安装新浪微博应用！");
                return;
            }
            mPresenter.umengDeleteOauth(getActivity(), SHARE_MEDIA.SINA);
            BuryPointReporter.getInstance().reportWithText(R.array.member_login, "weibo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mPhoneEditText.setText(mPresenter.getLastPhone());// 填入上次登录的手机号.
        UMShareConfig umShareConfig = new UMShareConfig();
        // Applied to this activity's shared UMShareAPI instance, so the setting covers all three
        // platform buttons.
        umShareConfig.isNeedAuthOnGetUserInfo(true);//获取用户信息前是否进行授权.
        UMShareAPI.get(getActivity()).setShareConfig(umShareConfig);
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void afterTextChanged(Editable editable) {
        try {
            String sPhone = mPhoneEditText.getText().toString();
            String sPwd = mPswEditText.getText().toString();
            // Runs after each edit with untrimmed text, so surrounding spaces count here but are
            // trimmed in login().
            mPresenter.checkAllInput(sPhone, sPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据输入状态启用或禁用登录按钮.
     *
     * @param enable 标识
     */
    @Override public void setLoginButtonEnabled(boolean enable) {
        try {
            // The background drawable changes along with the enabled flag, so the button also
            // looks disabled.
            mLoginBtn.setEnabled(enable);
            if (enable)
                mLoginBtn.setBackgroundResource(R.drawable.btn_round_shapes);
            else
                mLoginBtn.setBackgroundResource(R.drawable.btn_round_un_shapes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public Class<LoginMainPresenter> getPresenterClass() {
        return LoginMainPresenter.class;
    }

    @Override public Class<LoginMainView> getViewClass() {
        return LoginMainView.class;
    }

    @Override public void onLoginSuccess(LoginResult entity) {
        // Success is passed to the activity's presenter rather than handled in this fragment.
        listener.getPresenter().loginCompleted();
    }

    @Override public void showPhoneFormatError() {
        showToast(R.string.phone_rule_error_tip);
    }

    @Override
    public void onPublicKeyReceived(WechatAccount wxInfo, String openId, String token) {
        try {
            // goLogin is called in every outcome: after a location fix, after a location failure
            // and after permission is denied. Coordinates are added as request headers only on the
            // fix path.
            String[] perms = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            PermissionHelper.requestPermissions(getActivity(), perms, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    LocationHelper.getInstance(getActivity()).requestLocation(new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (!StringUtils.isNull("" + location.getLatitude())) {
                                // Set on the shared RequestManager before goLogin, so they are in
                                // place before the login request is issued.
                                RequestManager.getInstance().setHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), "" + location.getLatitude());
                            }
                            if (!StringUtils.isNull("" + location.getLongitude())) {
                                RequestManager.getInstance().setHeader(UrlsFiled.FLAG_HEADER_LONGITUDE.getValue(), "" + location.getLongitude());
                            }
                            mPresenter.goLogin(openId, token, wxInfo);
                        }

                        @Override public void onLocationFailed() {
                            mPresenter.goLogin(openId, token, wxInfo);
                        }
                    });
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    AppLogger.error("没有有获取定位权限==========");
                    mPresenter.goLogin(openId, token, wxInfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onThirdPartyInfoReceived(String openId, String nickName, String gender, String profileImageURL, SHARE_MEDIA media) {
        try {
            // Example: gender "男" gives 1, any other non-empty value gives 2, and a value that
            // StringUtils.isNull treats as empty keeps 0.
            int sex = 0;
            if (!StringUtils.isNull(gender)) {
                sex = (gender.equals("男")) ? 1 : 2;
            }
            // Platform codes are QQ 3, WeChat 1 and Weibo 2; navigateToBindPhone uses the same
            // numbers to choose the intent tag. Any other SHARE_MEDIA value starts no login.
            if (SHARE_MEDIA.QQ.equals(media)) {
                mPresenter.goOthersLogin(openId, nickName, sex, profileImageURL, 3);
            } else if (SHARE_MEDIA.WEIXIN.equals(media)) {
                mPresenter.goOthersLogin(openId, nickName, sex, profileImageURL, 1);
            } else if (SHARE_MEDIA.SINA.equals(media)) {
                mPresenter.goOthersLogin(openId, nickName, sex, profileImageURL, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void navigateToBindPhone(int status, String openId, String nickName, int gender, String profileImage) {
        try {
            ((LoginActivity) getActivity()).setOpenId(openId);
            ((LoginActivity) getActivity()).setNickname(nickName);
            ((LoginActivity) getActivity()).setGender(gender);
            ((LoginActivity) getActivity()).setIconUrl(profileImage);
            // All three platforms open the same registration fragment and differ only in the
            // intent tag. Any other status stores the profile but switches nothing.
            if (status == 3) {// QQ 登录
                ((LoginActivity) getActivity()).setIntentTag("intent_qq");
                listener.switchFragment("fragment_register", "open_fragment");
            } else if (status == 1) {// Wechat 登录
                ((LoginActivity) getActivity()).setIntentTag("intent_wechat");
                listener.switchFragment("fragment_register", "open_fragment");
            } else if (status == 2) {// Blog 登录
                ((LoginActivity) getActivity()).setIntentTag("intent_blog");
                listener.switchFragment("fragment_register", "open_fragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance of the host activity, which initView configured.
        UMShareAPI.get(getActivity()).release();
    }
}
