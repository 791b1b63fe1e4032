package com.ixlebex.face3d;

/**
 * View for a member's home page header: the member's card and the follow state.
 */
public interface HomePageView2 extends BaseView {

    void showUserInfo(CategoryItem userInfo);

    void updateAttentionState(int type);
}
