/*
 * Drives the main login screen for both phone-and-password login and third-party login. Phone
 * login runs in this order: checkAllInput enables the button, checkAllInputRules checks the format
 * and the network, getPublicKey fetches the key holder, the view returns it through
 * onPublicKeyReceived, and goLogin encrypts the password and posts it. Third-party login first
 * clears any earlier authorisation through UMShareAPI, then fetches the platform profile and
 * passes it to the view. Successful logins store the session and the last-login details through
 * LoginModel's static helpers before telling the view.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginMainPresenter implements Clearable {


    private final LoginMainView mView;
    private PublicKeyApi mPublicKeyModel;
    private LoginModel mLoginMainModel;

    public LoginMainPresenter(LoginMainView loginMainView) {
        this.mView = loginMainView;
        this.mPublicKeyModel = new PublicKeyApi();
        this.mLoginMainModel = new LoginModel();
    }

    @Override
    public void clear() {

    }

    //取消上一次授权，然后重新获取第三方授权信息
    public void umengDeleteOauth(final Activity activity, final SHARE_MEDIA share_media) {
        UMShareAPI.get(activity).deleteOauth(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                AppLogger.error("取消授权onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                AppLogger.error("取消授权onComplete: ");
                shareLoginUmeng(activity, share_media);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                AppLogger.error("取消授权onError: ");
                shareLoginUmeng(activity, share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AppLogger.error("取消授权onCancel: ");
                shareLoginUmeng(activity, share_media);
            }
        });
    }

    //第三方登录接口
    public void shareLoginUmeng(final Activity activity, final SHARE_MEDIA share_media) {

        UMShareAPI.get(activity).getPlatformInfo(activity, share_media, new UMAuthListener() {


            @Override
            public void onStart(SHARE_MEDIA platform) {
                AppLogger.error("onStart授权开始: ");
                mView.showLoadView();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Map.get returns null for a missing key, and such nulls are passed to the view as
                // they are.
                String uId = data.get("uid");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");

                AppLogger.error("onStart授权完成: " + uId);
                AppLogger.error("onStart授权完成: " + name);
                AppLogger.error("onStart授权完成: " + gender);
                AppLogger.error("onStart授权完成: " + iconurl);
                mView.onThirdPartyInfoReceived(uId, name, gender, iconurl, share_media);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                mView.finishLoadView();
                String msg = t.getMessage();
                AppLogger.error("onError: " + "授权失败===" + msg);
                // A null message falls back to the generic failure toast. A message containing the
                // checked substring gets the more specific toast instead.
                if (msg != null) {
                    if (msg.contains("没有安装应用")) {
                        mView.showToast("授权失败：没有安装应用");
                    } else {
                        mView.showToast("授权失败");
                    }
                } else {
                    mView.showToast("授权失败");
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                mView.finishLoadView();
                // Cancel shows a Toast directly against the activity rather than going through the
                // view.
                Toast.makeText(activity, "授权取消", Toast.LENGTH_LONG).show();
                AppLogger.error("onError: " + "授权取消");
            }
        });
    }


    /**
     * Returns an empty string whenever StringUtils.isNull flags the stored phone, so the result is
     * never handed on as null.
     */
    public String getLastPhone() {
        return StringUtils.isNull(LoginModel.getLastPhone()) ? "" : LoginModel.getLastPhone();
    }


    /**
     * 检查手机号格式和网络，通过后请求公钥
     */
    public void checkAllInputRules(String phone, String password) {
        // Returns early on a bad phone number, so no key request is made. The password is not
        // checked here.
        if (!ValidateUtils.isPhoneNumber(phone)) {
            mView.showPhoneFormatError();
            return;
        }

        // The view both tests connectivity and shows its own toast when offline; a false result
        // stops the flow before any request is made.
        if (mView.checkNetworkShowErrorToast()) {

            getPublicKey(phone, password);
        }

    }


    /**
     * 手机号不足11位或者密码不足8位时，设置登录按钮不可用
     */
    public void checkAllInput(String phone, String password) {
        // Only lengths are checked. For example, a 10-character phone with a 12-character password
        // leaves the button disabled, while 11 and 8 characters enable it.
        boolean loginNamePass = true;

        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            loginNamePass = false;
        }
        if (TextUtils.isEmpty(password) || password.length() < 8) {
            loginNamePass = false;
        }
        if (loginNamePass) {
            mView.setLoginButtonEnabled(true);
        } else {
            mView.setLoginButtonEnabled(false);
        }
    }

    /**
     * 请求公钥
     */
    public void getPublicKey(final String phone, final String password) {

        // Sends an empty raw map. The key comes back wrapped in a WechatAccount, whose two fields
        // goLogin later reads.
        HashMap paramMap = new HashMap();

        mPublicKeyModel.requestPublicKey(paramMap, new ResultCallback<WechatAccount>() {


            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(WechatAccount wechatAccount, String code) {
                // Hands the key to the view rather than logging in directly. The phone and
                // password captured here are passed back with it.
                mView.onPublicKeyReceived(wechatAccount, phone, password);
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

    public void goLogin(final String phone, final String password, WechatAccount wechatAccount) {
        HashMap paramMap = new HashMap();
        paramMap.put("loginName", phone);
        try {
            //密码加密
            paramMap.put("loginPassword", RsaUtils.encryptRsa(password, wechatAccount.getUnionId()));
            paramMap.put("keyFlag", wechatAccount.getOpenId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLoginMainModel.requestLogin(paramMap, new ResultCallback<LoginResult>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                // The session fields are set first. The persisted last-login record is then
                // rewritten with login type 0 for a phone login.
                LoginModel.saveLoginInfo(loginResult);
                LoginModel.saveLastLoginInfo(phone, password, 0, loginResult);
                mView.onLoginSuccess(loginResult);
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
     * Sends gender and channel as ints. On success, channel is also stored as the saved login
     * type.
     */
    public void goOthersLogin(final String uid, final String name, final int gender, final String iconUrl, final int channel) {
        HashMap paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("name", name);
        paramMap.put("gender", gender);
        paramMap.put("iconUrl", iconUrl);
        paramMap.put("channel", channel);
        mLoginMainModel.requestOtherLogin(paramMap, new ResultCallback<LoginResult>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                LoginModel.saveLoginInfo(loginResult);
                LoginModel.saveLastOtherLoginInfo(uid, gender, channel, loginResult);
                mView.onLoginSuccess(loginResult);
            }

            @Override
            public void onFailure(String des, String code) {
                // Failure code "0008" leads to the bind-phone screen with the same third-party
                // details, and any other code shows the message. Unlike phone login,
                // RESPONSE_CODE_OUTTIME gets no special handling here.
                if ("0008".equals(code)) {
                    mView.navigateToBindPhone(channel, uid, name, gender, iconUrl);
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
}
