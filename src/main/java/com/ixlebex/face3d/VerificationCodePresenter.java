/*
 * Sends and checks phone verification codes for PhoneLoginView. getVerificationCode builds the
 * request map and reports the sent code to the view. checkVerifycode submits the code together
 * with third-party profile fields and, on the login response code, saves the login before
 * notifying the view. isFastDoubleClick is a separate guard that callers can use before sending.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;

public class VerificationCodePresenter implements BasePresenter {

    private VerifyCodeApi mGetVerificationCodeModel;
    private PhoneLoginView mView;
    /**
     * Time of the last accepted click; it starts at zero, so the first check always passes.
     */
    public long lastClickTime;

    public VerificationCodePresenter(PhoneLoginView view) {
        mGetVerificationCodeModel = new VerifyCodeApi();
        mView = view;
    }

    @Override
    public void clear() {
    }

    public void getVerificationCode(final String phoneNumber, int operation, int channelCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("oper", operation);
        // Operation 3 is the only one that sends the channel code.
        if (operation == 3) {
            map.put("channel", channelCode);
        }
        mGetVerificationCodeModel.requestVerifyCode(map, new RequestCallback() {
            @Override
            public void onSuccess(Object o, String rspCode) {
                onCodeSent((String) o, rspCode);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            public void onCodeSent(String data, String rspCode) {
                mView.onVerificationCodeSent(phoneNumber);
            }

            @Override
            public void onFailure(String des, String rspCode) {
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

    public void checkVerifycode(final String phoneNumber, String inputCode, final int channelCode, final String uid, final String userName,
                                final int gender, final String avatarUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("code", inputCode);
        map.put("channel", channelCode);
        map.put("name", userName);
        map.put("uid", uid);
        map.put("gender", gender);
        map.put("iconUrl", avatarUrl);
        mGetVerificationCodeModel.checkVerifyCode(map, new RequestCallback<LoginResult>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(LoginResult data, String rspCode) {
                // Success is split by code: the OK code reports an input error for the phone,
                // "0013" saves the login and signs in, and any other code calls nothing on the
                // view.
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(rspCode)) {
                    mView.showInputError(phoneNumber);
                } else if ("0013".equals(rspCode)) {
                    //保存登录信息并登录
                    LoginModel.saveLoginInfo(data);
                    // The saved login info is written before the third-party details, and both
                    // happen before the view is told of success.
                    LoginModel.saveLastOtherLoginInfo(uid, gender, channelCode, data);
                    mView.onLoginSuccess(data);
                }
            }

            @Override
            public void onFailure(String des, String rspCode) {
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
     * lastClickTime moves only on an accepted click, so a burst is measured from the last accepted
     * one. With an accepted click at 10000 ms, a click at 10400 is fast and a click at 11200 is
     * accepted. A difference of zero or less, such as after a clock change, also counts as not
     * fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        //如果两次点击相差小于1000毫秒，则视为快速双击
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
