/*
 * Callbacks for a screen offering third-party login: the public-key hand-off, login success,
 * platform profile delivery and the redirect to phone binding.
 */
package com.ixlebex.face3d;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface OtherLoginView extends BaseView {

    void onPublicKeyReceived(WechatAccount wechatAccount, String phone, String password);

    void onLoginSuccess(LoginResult loginResult);

    void onThirdPartyInfoReceived(String uId, String name, String gender, String iconurl, SHARE_MEDIA share_media);

    void navigateToBindPhone(int channel, String uid, String name, int gender, String iconUrl);


}
