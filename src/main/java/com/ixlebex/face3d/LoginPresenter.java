/*
 * Handles sign-in by account password and by third-party platform. Password login needs a key
 * first: getPublicKey delivers a WechatAccount with the credentials through onPublicKeyReceived,
 * and goLogin needs that WechatAccount to RSA-encrypt the password. For third-party login,
 * umengDeleteOauth removes the stored authorization and, whether that completes, fails or is
 * cancelled, calls shareLoginUmeng to read the platform profile and pass it to
 * onThirdPartyInfoReceived; goOthersLogin sends such a profile to the server. Every successful
 * login saves session data and a last-login record through PreferenceStore before onLoginSuccess
 * is called.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.widget.Toast;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements BasePresenter {

    private OtherLoginView mView;
    /**
     * An instance is kept only to issue the login requests; the saving itself goes through
     * PreferenceStore's static methods.
     */
    private PreferenceStore mLoginMainModel;
    private PublicKeyApi mPublicKeyModel;

    public LoginPresenter(OtherLoginView view) {
        mView = view;
        mPublicKeyModel = new PublicKeyApi();
        mLoginMainModel = new PreferenceStore();
    }

    /**
     * Nothing is cancelled here, so login and profile requests keep running after the presenter is
     * cleared.
     */
    @Override
    public void clear() {
    }

    public String getLastLoginType() {
        // Returns "" in place of any value StringUtil.isNull flags, so callers can compare the
        // result directly.
        return StringUtil.isNull(PreferenceStore.getSavedLoginType()) ? "" : PreferenceStore.getSavedLoginType();
    }

    public void getPublicKey(final String loginName, final String password){
        HashMap<String,Object> params = new HashMap<>();
        // The credentials are not sent with this request; they stay in memory and return to the
        // view untouched alongside the key.
        mPublicKeyModel.requestPublicKey(params, new RequestCallback<WechatAccount>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(WechatAccount content, String code) {
                mView.onPublicKeyReceived(content, loginName, password);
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
     * 本地登录
     * @param loginName 账号
     * @param password 密码
     */
    public void goLogin(final String loginName, final String password, WechatAccount wechatAccount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        // If encryption or either getter throws, including on a null wechatAccount, the stack
        // trace is printed and the request still goes out with only loginName, because keyFlag is
        // put after the encrypted password.
        try {
            params.put("loginPassword", EncryptUtil.encryptRsa(password, wechatAccount.getUnionId()));
            params.put("keyFlag", wechatAccount.getOpenId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLoginMainModel.requestLogin(params, new RequestCallback<LoginResult>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                // A null result does nothing. The last login is stored as type 0 with the password
                // as typed, not the encrypted form that was sent, and an exception while saving is
                // logged and skips onLoginSuccess.
                if (loginResult != null) {
                    try {
                        PreferenceStore.saveLoginInfo(loginResult);
                        PreferenceStore.saveLastLoginInfo(loginName, password, 0, loginResult);
                        mView.onLoginSuccess(loginResult);
                    } catch (Exception e) {
                        AppLogger.error("goLogin error:" + e);
                    }
                }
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
     * 删除授权后重新获取第三方用户信息
     */
    public void umengDeleteOauth(final Activity activity, final SHARE_MEDIA shareMedia) {
        // Completion, error and cancel all continue to shareLoginUmeng, so a failed removal still
        // leads to a profile request; onStart only logs.
        UMShareAPI.get(activity).deleteOauth(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                AppLogger.error("取消授权onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                AppLogger.error("取消授权onComplete: ");
                shareLoginUmeng(activity, shareMedia);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                AppLogger.error("取消授权onError: ");
                shareLoginUmeng(activity, shareMedia);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                AppLogger.error("取消授权onCancel: ");
                shareLoginUmeng(activity, shareMedia);
            }
        });
    }


    /**
     * 第三方登录
     */
    public void shareLoginUmeng(final Activity context, final SHARE_MEDIA shareMedia) {
        UMShareAPI.get(context).getPlatformInfo(context, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                AppLogger.error("onStart授权开始: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Missing keys come back as null from the map. Gender stays text here while
                // goOthersLogin takes an int, so any conversion is left to the view.
                String uid = map.get("uid");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                AppLogger.error("onStart授权完成: " + uid);
                AppLogger.error("onStart授权完成: " + name);
                AppLogger.error("onStart授权完成: " + gender);
                AppLogger.error("onStart授权完成: " + iconurl);
                mView.onThirdPartyInfoReceived(uid, name, gender, iconurl, shareMedia);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // A message containing "没有安装应用" gets the specific not-installed toast; any other
                // message, or none, gets the generic failure toast.
                String errOne = throwable.getMessage();
                if (errOne != null) {
                    if (errOne.contains("没有安装应用")) {
                        mView.showToast("授权失败：没有安装应用");
                    } else {
                        mView.showToast("授权失败");
                    }
                } else {
                    mView.showToast("授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancel shows a Toast directly on the activity instead of going through the view,
                // and only logs it.
                Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
                AppLogger.error("onError: " + "授权取消");
            }
        });
    }

    /**
     * 第三方登录
     * @param uid 第三方uid
     * @param name 用户昵称
     * @param gender 性别
     * @param iconUrl 用户头像
     * @param channel 第三方参数
     */
    public void goOthersLogin(final String uid, final String name, final int gender, final String iconUrl, final int channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("gender", gender);
        params.put("iconUrl", iconUrl);
        params.put("channel", channel);
        mLoginMainModel.requestOtherLogin(params, new RequestCallback<LoginResult>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult loginResult, String code) {
                PreferenceStore.saveLoginInfo(loginResult);
                // Always stored as a third-party login keyed by uid and channel, whatever the
                // channel value, unlike AccountPresenter.handleLoginInfo, which chooses by
                // channel.
                PreferenceStore.saveLastOtherLoginInfo(uid, gender, channel, loginResult);
                mView.onLoginSuccess(loginResult);
            }

            @Override
            public void onFailure(String des, String code) {
                // Code "0008" opens the bind-phone screen with the same channel, uid, name, gender
                // and avatar so they can be reused there; other codes show the server text, with
                // no RESPONSE_CODE_OUTTIME branch here.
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
