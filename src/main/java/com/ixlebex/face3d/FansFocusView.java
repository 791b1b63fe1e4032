package com.ixlebex.face3d;

import java.util.ArrayList;

/**
 * View for a member's fans or followed members.
 */
public interface FansFocusView extends BaseView {

    void showFansList(ArrayList<ContactCard> contactCards);

    void showEmptyView();

    void showNoMoreData();

    void hideLoadMore();

    void hideRefresh();

    void removeItem(int position);
}
