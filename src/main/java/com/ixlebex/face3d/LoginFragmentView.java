/*
 * Callbacks the login-fragment host exposes so its presenter can switch fragments, close the page
 * or report a completed login.
 */
package com.ixlebex.face3d;

public interface LoginFragmentView extends BaseView{
    LoginFragmentPresenter getPresenter();

    void onBackPressed();
    void switchFragment(String targetFragment, String targetAttrFrom);
    void loginCompleted();
    void finishLoginPage();
}
