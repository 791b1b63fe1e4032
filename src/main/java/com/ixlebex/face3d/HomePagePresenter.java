/*
 * Loads the signed-in user's counts for the home page and hands them to HomePageView.
 * getFansAndFocusAndNewsNum builds the parameters from the saved login and calls UserInfoModel. It
 * then maps each outcome onto the view: a loading view on start, the data on success, a login
 * redirect or toast on failure, a network toast on error, and closing the loading view on a parse
 * error. clear cancels the model's requests.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;

public class HomePagePresenter implements BasePresenter {

    private HomePageView mView;
    private UserInfoModel mHomePageModel;

    public HomePagePresenter(HomePageView view) {
        mView = view;
        mHomePageModel = new UserInfoModel();
    }

    @Override
    public void clear() {
        mHomePageModel.cancelRequests();
    }

    public void getFansAndFocusAndNewsNum() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", 1);
        // The login type and openId come from LoginModel's static getters for the saved login.
        params.put("type", LoginModel.getSavedLoginType());
        params.put("openId", LoginModel.getOtherUid());
        mHomePageModel.requestUserInfo(params, new RequestCallback<CategoryItem>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(CategoryItem data, String rspCode) {
                mView.showFansAndFocusInfo(data);
            }

            @Override
            public void onFailure(String des, String rspCode) {
                // A timed-out session code sends the user to login; other codes show the server's
                // description.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(rspCode)) {
                    // 登录过期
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
