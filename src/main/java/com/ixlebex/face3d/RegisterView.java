/*
 * Callbacks RegisterPresenter uses for code-sent, terms address, invalid-number and button-state
 * results.
 */
package com.ixlebex.face3d;

public interface RegisterView extends BaseView {

    void onVerificationCodeSent(String phone);

    void showTerms(int terms, String url, String title);

    void showMobileInvalid();

    void setButtonEnabled(boolean enabled);
}
