package com.ixlebex.face3d;

/**
 * View for the home page, which receives the fetched counts as a CategoryItem.
 */
public interface HomePageView extends BaseView {

    void showFansAndFocusInfo(CategoryItem userInfo);
}
