/*
 * Drives the account-security screen: each action builds a parameter map, passes it to an
 * AccountModel request, and turns the RequestCallback outcome into calls on the
 * AccountSecurityView. The server actions are logout, loading third-party binding info, and
 * binding or unbinding a channel. Two more methods call the Umeng UMShareAPI directly, to fetch a
 * platform's user profile or to delete its authorization. Every server callback has the same
 * shape: onStart shows the loading view, onSuccess reports the result, onFailure sends
 * RESPONSE_CODE_OUTTIME to the login flow and toasts any other error text, onError shows the
 * network toast, and onParseError closes the loading view.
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

public class AccountSecurityPresenter implements BasePresenter {

    /**
     * The view that every callback reports to; the presenter keeps it for its whole life and never
     * sets it to null.
     */
    private AccountSecurityView mView;
    /**
     * Created in the constructor and used only by this presenter; clear relies on it to cancel
     * outstanding server requests.
     */
    private AccountModel mAccountSecurityModel;

    public AccountSecurityPresenter(AccountSecurityView accountSecurityView) {
        this.mView = accountSecurityView;
        mAccountSecurityModel = new AccountModel();
    }


    @Override
    public void clear() {
        // Only the AccountModel requests are cancelled here; Umeng listeners started by
        // shareLoginUmeng or umengDeleteOauth are not touched.
        mAccountSecurityModel.cancelRequests();
    }

    public void logout() {
        // Logout sends no parameters of its own.
        HashMap<String, Object> params = new HashMap<>();
        mAccountSecurityModel.requestLogout(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String userData, String code) {
                mView.onLogoutSuccess();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String errorDes, String code) {
                // The constant is on the left so a null code yields false rather than a
                // NullPointerException; the timeout code opens the login flow instead of showing a
                // toast.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                // A reply that could not be parsed only closes the loading view and shows no
                // message to the user.
                mView.finishLoadView();
            }
        });
    }

    public void getThirdBindInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The parsed content is handed unchanged to showThirdBindInfo on success.
        mAccountSecurityModel.requestThirdBindInfo(params, new RequestCallback<Address>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Address content, String code) {
                mView.showThirdBindInfo(content);
            }

            @Override
            public void onFailure(String errorDes, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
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

    public void unBind(int channel) {
        HashMap<String, Object> params = new HashMap<>();
        // The channel is the only parameter, and the same value is echoed back through
        // onUnbindSuccess so the view learns which channel was removed.
        params.put("channel", channel);
        mAccountSecurityModel.requestUnbind(params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String content, String code) {
                // The channel is captured from the enclosing call; it is effectively final, which
                // is what lets the anonymous callback read it.
                mView.onUnbindSuccess(channel);
            }

            @Override
            public void onFailure(String errorDes, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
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
     * The channel and thirdPartyName are final because the success callback reports them back;
     * uid, gender and iconUrl are only sent to the server.
     */
    public void bind(final int channel, String uid, final String thirdPartyName, int gender, String iconUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("uid", uid);
        params.put("gender", gender);
        params.put("thirdPartyName", thirdPartyName);
        // All five values go into the map as given, null uid or iconUrl included, because HashMap
        // accepts null values and nothing here checks them.
        params.put("iconUrl", iconUrl);

        mAccountSecurityModel.requestBind(params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String content, String code) {
                mView.onBindSuccess(channel, thirdPartyName);
            }

            @Override
            public void onFailure(String errorDes, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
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
     * Asks the Umeng SDK for the user's profile on share_media; the result arrives later on this
     * listener and is reported to the view together with the channel the caller passed in.
     */
    public void shareLoginUmeng(final Activity context, SHARE_MEDIA share_media, final int channel) {
        // 分享登录
        UMShareAPI.get(context).getPlatformInfo(context, share_media, new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                AppLogger.error("onStart授权开始: ");
            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The values are read from the map the SDK returns; a missing key gives null,
                // which is passed to the view unchanged.
                String uid = data.get("uid");
                String nickname = data.get("name");
                String gender = data.get("gender");
                String iconUrl = data.get("iconurl");

                AppLogger.error("onStart授权完成: " + uid);
                AppLogger.error("onStart授权完成: " + nickname);
                AppLogger.error("onStart授权完成: " + gender);
                AppLogger.error("onStart授权完成: " + iconUrl);

                // The gender is passed on as the SDK's String value, and the caller's channel is
                // added so the view can tell which platform answered.
                mView.showShareLoginResult(uid, nickname, gender, iconUrl, channel);
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                String error = t.getMessage();
                AppLogger.error("onError: 授权失败===" + error);
                // A null message shows no toast at all; a message containing the not-installed
                // text gets its own toast, and any other message gets the generic failure toast.
                if (error != null) {
                    if (error.contains("没有安装应用")) {
                        mView.showToast("授权失败：没有安装应用");
                    } else {
                        mView.showToast("授权失败");

                    }
                }

            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                // The cancel notice is shown with Toast on context directly, not through the view,
                // so the view itself is not told.
                Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
                AppLogger.error("onError: 授权取消");
            }
        });
    }

    public void umengDeleteOauth(Activity activity, SHARE_MEDIA share_media) {

        // Revokes the stored authorization for share_media; every callback only logs, so the view
        // never learns whether the deletion succeeded.
        UMShareAPI.get(activity).deleteOauth(activity, share_media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                AppLogger.error("onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {

                AppLogger.error("onComplete: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                AppLogger.error("onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                AppLogger.error("onCancel: ");
            }
        });
    }


}
