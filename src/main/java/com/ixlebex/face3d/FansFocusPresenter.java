package com.ixlebex.face3d;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter for the fans / followed list: pages through the list and follows or unfollows a
 * member of it.
 */
public class FansFocusPresenter implements BasePresenter {
    public static final int pageSize = 20;

    private FansFocusView mView;
    private FansFocusModel mFansFocusModel;
    private int mCurrentPage;
    private ArrayList<ContactCard> mLists = new ArrayList<>();

    public FansFocusPresenter(FansFocusView view) {
        mView = view;
        mFansFocusModel = new FansFocusModel();
    }

    @Override
    public void clear() {
        mFansFocusModel.cancelRequests();
    }

    /**
     * listType 2 fans / 1 followed, sourceType 1 own list / 2 another member's. The first load and
     * a refresh start again at page 0; a load-more asks for the next page.
     */
    public void getFansOrFocusList(final boolean isFirst, final boolean isRefresh, int listType, int sourceType, long memberId) {
        if (isFirst || isRefresh) {
            mCurrentPage = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", mCurrentPage);
        params.put("pageSize", pageSize);
        params.put("listType", listType);
        params.put("sourceType", sourceType);
        params.put("memberId", memberId);
        mFansFocusModel.getFansAndFocusList(params, new ScreenCallback<ArrayList<ContactCard>>(mView) {
            @Override
            public void onStart() {
                if (isFirst) {
                    mView.showLoadView();
                }
            }

            @Override
            protected void onDone() {
                mView.finishLoadView();
                mView.hideRefresh();
                mView.hideLoadMore();
            }

            @Override
            public void onSuccess(ArrayList<ContactCard> cards, String code) {
                onDone();
                if (isFirst || isRefresh) {
                    mLists = new ArrayList<>();
                }
                if (cards.isEmpty()) {
                    if (mLists.isEmpty()) {
                        mView.showEmptyView();
                    } else {
                        mView.showNoMoreData();
                    }
                } else {
                    ++mCurrentPage;
                }
                mLists.addAll(cards);
                mView.showFansList(mLists);
            }
        });
    }

    /**
     * type 1 follows, 2 unfollows the member attentionId, shown at position. An unfollowed row
     * turns back to a follow button; after a follow the list is loaded again for the new state.
     */
    public void attentionOrCancel(final int position, final int type, String attentionId, final int listType,
                                  final int sourceType, final long memberId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("attentionMemberId", attentionId);
        mFansFocusModel.attentionOrCancel(params, new ScreenCallback<String>(mView) {
            @Override
            public void onSuccess(String response, String code) {
                if (type == 2) {
                    mView.removeItem(position);
                } else {
                    getFansOrFocusList(false, true, listType, sourceType, memberId);
                }
            }
        });
    }
}
