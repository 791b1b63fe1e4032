package com.ixlebex.face3d;

import java.util.HashMap;

/**
 * Presenter for a member's home page header: loads the member's card and follows or unfollows
 * the member.
 */
public class HomePagePresenter2 implements BasePresenter {

    private HomePageView2 mView;
    private UserInfoModel mUserInfoModel;
    private FansFocusModel mFansFocusModel;

    public HomePagePresenter2(HomePageView2 view) {
        mView = view;
        mUserInfoModel = new UserInfoModel();
        mFansFocusModel = new FansFocusModel();
    }

    @Override
    public void clear() {
        mUserInfoModel.cancelRequests();
        mFansFocusModel.cancelRequests();
    }

    /**
     * flag 1 loads the own card, 2 the card of memberId.
     */
    public void getUserInfo(long memberId, int flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        params.put("memberId", memberId);
        params.put("type", LoginModel.getSavedLoginType());
        params.put("openId", LoginModel.getOtherUid());
        mUserInfoModel.requestUserInfo(params, new ScreenCallback<CategoryItem>(mView) {
            @Override
            public void onSuccess(CategoryItem userInfo, String code) {
                mView.showUserInfo(userInfo);
            }
        });
    }

    /**
     * type 1 follows, 2 unfollows memberId; the card is then loaded again for the new state and
     * fans count.
     */
    public void attentionOrCancel(int type, final long memberId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("attentionMemberId", memberId + "");
        mFansFocusModel.attentionOrCancel(params, new ScreenCallback<String>(mView) {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            protected void onDone() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String response, String code) {
                onDone();
                getUserInfo(memberId, 2);
            }
        });
    }
}
