/*
 * Drives the account screens for plain register, third-party register, password reset and password
 * change. Each public method builds a parameter map, passes it to RegisterModel, PasswordModel or
 * PublicKeyApi, and turns the four callback outcomes into AccountView calls. A successful register
 * or reset goes through handleLoginInfo, which stores the session and the last-login record before
 * the view is told. mPassword is written only in getPublicKey and read when a register or reset
 * succeeds, so its value comes from the last getPublicKey call. checkAllInput only toggles the
 * submit button and sends nothing.
 */
package com.ixlebex.face3d;

import android.text.TextUtils;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;

public class AccountPresenter implements BasePresenter {

    /**
     * Every request outcome is reported to this view; clear() cancels requests but keeps the
     * reference.
     */
    private AccountView mView;
    private RegisterModel mRegisterModel;
    private PasswordModel mSetPswModel;
    private PublicKeyApi mPublicKeyModel;
    // The password as typed (the calls send it RSA-encrypted); register and reset save it for quick re-login.
    private String mPassword;

    public AccountPresenter(AccountView view) {
        mView = view;
        mRegisterModel = new RegisterModel();
        mSetPswModel = new PasswordModel();
        mPublicKeyModel = new PublicKeyApi();
    }

    @Override
    public void clear() {
        // Only requests tagged by RegisterModel are cancelled; password and public-key requests
        // started here are not stopped by this call.
        mRegisterModel.cancelRequests();
    }


    /**
     * 第三方账户注册
     * @param password 密码
     * @param mobile 手机号
     * @param loginChannel 登录渠道
     * @param openId 第三方id
     * @param nickName 第三方名字
     * @param gender 性别
     * @param avator 头像
     */
    public void goOtherRegister(String password, final String mobile, final int loginChannel, String keyFlag, final String openId, String nickName, int gender, String avator) {
        // Besides mobile and password, the platform uid, nickname, gender and avatar URL are sent
        // under the server keys uid, thirdPartyName, gender and iconUrl.
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginPassword", password);
        params.put("mobile", mobile);
        params.put("loginChannel", loginChannel);
        params.put("keyFlag", keyFlag);
        params.put("uid", openId);
        params.put("thirdPartyName", nickName);
        params.put("gender", gender);
        params.put("iconUrl", avator);
        mRegisterModel.register(params, new RequestCallback<LoginResult>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                // The stored password comes from the server reply, not from the argument, and
                // openId and gender are passed so that channels 1 to 3 are saved as a third-party
                // login by handleLoginInfo.
                handleLoginInfo(loginResult, mobile, loginResult.getUserInfo().getLoginPassword(), loginChannel, openId, gender);
                mView.onRegisterSuccess();
            }

            @Override
            public void onFailure(String des, String code) {
                mView.showToast(des);
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                // Of the four outcomes, only a parse error dismisses the loading view in this
                // callback.
                mView.finishLoadView();
            }
        });
    }

    /**
     * 注册
     * @param password 密码
     * @param mobile 手机号
     * @param loginChannel 登录渠道
     */
    public void goRegister(final String password, final String mobile, final int loginChannel, String keyFlag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginPassword", password);
        params.put("mobile", mobile);
        params.put("loginChannel", loginChannel);
        params.put("keyFlag", keyFlag);

        mRegisterModel.register(params, new RequestCallback<LoginResult>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                // An empty third-party id and gender -1 are passed; with channel 0, for example,
                // handleLoginInfo takes its default branch and saves mobile and mPassword as the
                // last local login.
                handleLoginInfo(loginResult, mobile, mPassword, loginChannel, "", -1);
                mView.onRegisterSuccess();
            }

            @Override
            public void onFailure(String des, String code) {
                mView.showToast(des);
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * 获取公钥
     * @param mobile 本地账号
     */
    public void getPublicKey(final String mobile){
        mPassword = mobile;
        HashMap<String,Object> params = new HashMap<>();
        // The request carries no parameters. The mobile given here is handed back with the
        // WechatAccount so the view knows which account the key belongs to; in
        // LoginPresenter.goLogin that object's unionId is the RSA key and its openId the keyFlag.
        mPublicKeyModel.requestPublicKey(params, new RequestCallback<WechatAccount>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(WechatAccount content, String code) {
                mView.onPublicKeyReceived(content, mobile);
            }

            @Override
            public void onFailure(String des, String code) {
                mView.showToast(des);
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * 忘记密码
     * @param mobile 手机号
     * @param password 密码
     * @param loginChannel 登录渠道
     * @param keyFlag key
     */
    public void goForgetPsw(final String mobile,final String password, final int loginChannel, String keyFlag) {
        // The new password goes under "password", where register uses "loginPassword";
        // loginChannel is not sent and only decides how handleLoginInfo stores the result.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("keyFlag", keyFlag);

        mSetPswModel.forgetPassword(params, new RequestCallback<LoginResult>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                handleLoginInfo(loginResult, mobile, mPassword, loginChannel, "", -1);
                mView.onForgetPswSuccess();
            }

            @Override
            public void onFailure(String des, String code) {
                // The RESPONSE_CODE_OUTTIME code routes to startToLoginTransToMainActivity instead
                // of a toast; any other failure code shows the server description.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * 修改密码
     * @param password 密码
     */
    public void goChangePsw(String password, String keyFlag, final String newPsw) {
        // The password argument is what the server receives as newPassword; newPsw is never sent
        // and is only stored locally once the change succeeds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyFlag", keyFlag);
        params.put("newPassword", password);
        mSetPswModel.changePassword(params, new RequestCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object content, String code) {
                // The local copy is replaced only after the server accepts the change, so a failed
                // or cancelled request leaves the stored password as it was.
                PreferenceStore.savePassword(newPsw);
                mView.onChangePswSuccess();
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * 保存登录信息
     * @param loginResult 登录信息
     * @param loginName 账户
     * @param password 密码
     * @param loginType 登录类型
     * @param oid 第三方id
     * @param gender 性别
     */
    public void handleLoginInfo(LoginResult loginResult, String loginName, String password, int loginType, String oid, int gender) {
        // Session data is saved first for every channel; the switch below then chooses which
        // last-login record to write.
        PreferenceStore.saveLoginInfo(loginResult);

        // Example: loginType 2 calls saveLastOtherLoginInfo(oid, gender, 2, result) and ignores
        // loginName and password, while loginType 0 or 4 calls saveLastLoginInfo(loginName,
        // password, type, result) and ignores oid and gender.
        switch (loginType) {
            // 渠道1～3按第三方账号保存
            case 1:
            case 2:
            case 3:
                PreferenceStore.saveLastOtherLoginInfo(oid, gender, loginType, loginResult);
                break;

            default:
                PreferenceStore.saveLastLoginInfo(loginName, password, loginType, loginResult);
                break;
        }
    }

    /**
     * 检查密码和重复密码
     * @param password 密码
     * @param repeatPassword 重复密码
     */
    public void checkAllInput(String password, String repeatPassword) {
        //密码
        if (TextUtils.isEmpty(password) || password.length() < 8) {
           // Minimum length is 8: "abc12345" passes, while "abc1234" (7 characters), an empty
           // string or null disables the button.
           mView.setButtonEnabled(false);
            return;
        }

        //重复密码
        if (TextUtils.isEmpty(repeatPassword) || repeatPassword.length() < 8) {
            mView.setButtonEnabled(false);
            return;
        }
        // The two entries are never compared with each other, so "abcdefgh" and "12345678" still
        // enable the button.
        mView.setButtonEnabled(true);
    }
}
