/*
 * Callbacks AccountPresenter reports account results through, plus the submit-button toggle.
 */
package com.ixlebex.face3d;

public interface AccountView extends BaseView {

    void onRegisterSuccess();

    void onPublicKeyReceived(WechatAccount wechatAccount, String account);

    void onForgetPswSuccess();

    void onChangePswSuccess();

    void setButtonEnabled(boolean enabled);
}
