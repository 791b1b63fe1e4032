/*
 * Backs the registration screen: it validates the phone number, requests verification codes,
 * fetches terms addresses and guards the submit button and double taps. Each request builds a
 * parameter map for VerifyCodeApi or AboutModel and routes the four callback outcomes to
 * RegisterView. checkAllInputRules is the guarded entry for code requests; it stops on an invalid
 * number or when the view's network check returns false, while getVerificationCode itself sends
 * with no checks. clear cancels register, verification-code and terms requests together.
 */
package com.ixlebex.face3d;

import android.text.TextUtils;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;

public class RegisterPresenter implements BasePresenter {
    private RegisterView mView;
    private RegisterModel mRegisterModel;
    private VerifyCodeApi mGetVerificationCodeModel;
    private AboutModel mAboutModel;
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first
     * isFastDoubleClick call returns false.
     */
    public long lastClickTime;

    public RegisterPresenter(RegisterView view) {
        mView = view;
        mRegisterModel = new RegisterModel();
        mGetVerificationCodeModel = new VerifyCodeApi();
        mAboutModel = new AboutModel();
    }

    @Override
    public void clear() {
        mRegisterModel.cancelRequests();
        mGetVerificationCodeModel.cancelVerifyCodeRequests();
        mAboutModel.cancelRequests();
    }

    /**
     * 检查手机号，有网络时获取验证码
     * @param phone 手机号
     * @param purpose 操作类型
     * @param channel 渠道
     */
    public void checkAllInputRules(String phone, int purpose, int channel) {
        if (!CheckUtil.isPhoneNumber(phone)) {
            mView.showMobileInvalid();
            return;
        }

        if (mView.checkNetworkShowErrorToast()) {
            getVerificationCode(phone, purpose, channel);
        }
    }

    /**
     * 获取验证码
     * @param phone 手机号
     * @param purpose 操作类型
     * @param channel 渠道，仅在操作类型为3时发送
     */
    public void getVerificationCode(String phone, int purpose, int channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("oper", purpose);
        // Only purpose 3 sends the channel; for example purpose 1 with channel 2 sends just mobile
        // and oper=1.
        if (purpose == 3) {
            params.put("channel", channel);
        }
        mGetVerificationCodeModel.requestVerifyCode(params, new RequestCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object content, String code) {
                // The phone captured from the call is echoed back so the view learns which number
                // received the code.
                mView.onVerificationCodeSent(phone);
            }

            @Override
            public void onFailure(String des, String code) {
                // Every failure code shows the server description here; there is no
                // RESPONSE_CODE_OUTTIME redirect as in getTerms.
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
     * 输入至少11位时启用按钮
     */
    public void checkAllInput(String code) {
        // A 10-character entry keeps the button disabled, 11 or more enables it, and null or empty
        // always disables it.
        if (!TextUtils.isEmpty(code) && code.length() >= 11) {
            mView.setButtonEnabled(true);
        } else {
            mView.setButtonEnabled(false);
        }
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        // lastClickTime only moves on an accepted click: accepted at t=0, a tap at 500 returns
        // true and leaves 0, and a tap at 1200 gives an interval of 1200, returns false and stores
        // 1200. An interval of 0 or less also counts as accepted.
        if (0 < timeInterval && timeInterval < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取协议地址
     * @param type 协议类型
     */
    public void getTerms(final int type, final String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        mAboutModel.requestTermsAddress(params, new RequestCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object content, String code) {
                // The content is cast to String, so the terms request must report the address as a
                // String; any other type throws ClassCastException here.
                mView.showTerms(type, (String) content, title);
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
}
