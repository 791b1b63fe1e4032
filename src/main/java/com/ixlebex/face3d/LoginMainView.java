/*
 * Screen callbacks the login presenter drives: validation feedback, button state, the public-key
 * hand-off before password login, third-party profile delivery, login success and the bind-phone
 * redirect.
 */
package com.ixlebex.face3d;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginMainView extends BaseView{

    void showPhoneFormatError();
    void setLoginButtonEnabled(boolean enable);
    void onPublicKeyReceived(WechatAccount wechatAccount, String phone, String password);
    void onLoginSuccess(LoginResult loginResult);
    void navigateToBindPhone(int channelId, String channelUid, String name, int gender, String iconUrl);
    void onThirdPartyInfoReceived(String uId, String name, String gender, String iconUrl, SHARE_MEDIA share_media);


}
