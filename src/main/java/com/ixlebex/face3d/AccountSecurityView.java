/*
 * Results the account-security presenter delivers: binding info, third-party profile, and the
 * outcomes of unbind, logout and bind.
 */
package com.ixlebex.face3d;

public interface AccountSecurityView extends BaseView {
    void showThirdBindInfo(ThirdBindInfo address);

    void showShareLoginResult(String thirdPartyId, String nickname, String gender, String iconUrl, int channel);

    void onUnbindSuccess(int channel);

    void onLogoutSuccess();

    void onBindSuccess(int channel, String thirdPartyName);
}
