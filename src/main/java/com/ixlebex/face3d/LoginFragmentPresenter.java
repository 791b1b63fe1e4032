/*
 * Decides where the back action leads among the login-flow fragments, using the saved login type
 * to choose between the main login page and the OAuth page.
 */
package com.ixlebex.face3d;

public class LoginFragmentPresenter implements Clearable{

    private LoginFragmentView mView;

    public LoginFragmentPresenter(LoginFragmentView view){
        this.mView = view;
    }

    @Override
    public void clear() {

    }

    public String getLastLoginType(){
        return StringUtils.isNull(LoginModel.getSavedLoginType())?"":LoginModel.getSavedLoginType();
    }

    /**
     * Register and forgot-password go back to the main login fragment. The main fragment goes to
     * the OAuth fragment only when a login type has been saved, and otherwise closes the page. Any
     * unknown tag does nothing.
     */
    public void handleBackAction(final String fragmentTag){

        switch (fragmentTag){
            case "fragment_register":
            case "fragment_forget_psw":
                mView.switchFragment("fragment_login_main",
                        "back_fragment");
                break;
            case "fragment_login_main":
                if(getLastLoginType().equals("")){
                    mView.finishLoginPage();
                }else{
                    mView.switchFragment("fragment_oauth",
                            "back_fragment");
                }

                break;
            case "fragment_oauth":
                mView.finishLoginPage();
                break;
        }

    }

    public void loginCompleted(){

        mView.loginCompleted();
    }

}
