/*
 * Callbacks for login success, a sent verification code and input errors.
 */
package com.ixlebex.face3d;

public interface PhoneLoginView extends BaseView {

    void onLoginSuccess(LoginResult loginResult);

    void onVerificationCodeSent(String mobile);

    void showInputError(String error);
}
