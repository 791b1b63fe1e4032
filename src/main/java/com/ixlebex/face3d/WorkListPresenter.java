/*
 * Loads the four lists of a member's home page page by page through WorkListModel2 and pushes the
 * accumulated rows to WorkListView. The four public getters only pick the list type for getList.
 * getList builds the request from that list's page counter; on success it appends the page to that
 * list's rows and advances the counter. Page counters and rows are kept per list in arrays indexed
 * by list type, so index 0 is never used.
 */
package com.ixlebex.face3d;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter for the lists of a member's home page. Each list (1 works, 2 inspirations, 3
 * collections, 4 praised) keeps its own page counter and rows.
 */
public class WorkListPresenter implements BasePresenter {
    public static final int pageSize = 20;

    private WorkListView mView;
    private WorkListModel2 mWorkListModel;
    /**
     * Indexed by listType 1 to 4. A null row list marks a list that has not loaded yet, which also
     * forces page 0.
     */
    private int[] mPages = new int[5];
    @SuppressWarnings("unchecked")
    private ArrayList<WorkItem>[] mLists = new ArrayList[5];

    public WorkListPresenter(WorkListView view) {
        mView = view;
        mWorkListModel = new WorkListModel2();
    }

    @Override
    public void clear() {
        mWorkListModel.cancelRequests();
    }

    public void getItemWorkList(boolean isNeedClearOld, boolean draging, String fromIntent, long memberId) {
        getList(1, isNeedClearOld, draging, fromIntent, memberId);
    }

    public void getItemInspirationList(boolean isNeedClearOld, boolean draging, String fromIntent, long memberId) {
        getList(2, isNeedClearOld, draging, fromIntent, memberId);
    }

    public void getItemCollectList(boolean isNeedClearOld, boolean draging, String fromIntent, long memberId) {
        getList(3, isNeedClearOld, draging, fromIntent, memberId);
    }

    public void getItemPraiseList(boolean isNeedClearOld, boolean draging, String fromIntent, long memberId) {
        getList(4, isNeedClearOld, draging, fromIntent, memberId);
    }

    /**
     * Clearing the old rows or a pull-down starts again at page 0; a pull-up asks for the next
     * page. The own page ("from_mine") is asked for with memberId 0.
     */
    private void getList(final int listType, boolean isNeedClearOld, boolean draging, String fromIntent, long memberId) {
        // For example, after two load-mores the counter for list 3 is 2. A pull-down resets it to
        // 0 before the request, but the old rows stay until the new page arrives.
        final boolean restart = isNeedClearOld || draging;
        if (restart || mLists[listType] == null) {
            mPages[listType] = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", mPages[listType]);
        params.put("pageSize", pageSize);
        // Only "from_other" sends the given memberId; any other value, including null, sends 0.
        params.put("memberId", "from_other".equals(fromIntent) ? memberId : 0);
        params.put("listType", listType);
        mWorkListModel.requestMemberWorks(params, new ScreenCallback<Pair<String, ArrayList<WorkItem>>>(mView) {
            @Override
            protected void onDone() {
                mView.hideRefresh();
                mView.hideLoadMore();
            }

            @Override
            public void onSuccess(Pair<String, ArrayList<WorkItem>> page, String code) {
                onDone();
                // On a restart the accumulated rows are replaced by a fresh list, so the new first
                // page is not appended to the old rows.
                if (restart || mLists[listType] == null) {
                    mLists[listType] = new ArrayList<>();
                }
                ArrayList<WorkItem> rows = mLists[listType];
                rows.addAll(page.second);
                // The view always gets the whole accumulated list, not just this page, along with
                // the server's count string.
                mView.showWorkList(rows, listType, page.first);
                // For example, page 0 returns 20 rows and the counter becomes 1. A load-more with
                // pageNo 1 returns none, so showNoMoreData runs and the counter stays 1. An empty
                // first page shows the empty view instead.
                if (rows.isEmpty()) {
                    mView.showEmptyView();
                } else if (page.second.isEmpty()) {
                    mView.showNoMoreData();
                } else {
                    mPages[listType]++;
                }
            }
        });
    }

    /**
     * type 1 likes, 2 unlikes the work id; tab (0 works, 2 collections, 3 praised) is then loaded
     * again by the view.
     */
    public void likeOrCannel(int type, long id, final int tab) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("worksId", id);
        mWorkListModel.requestLikeOrCancel(params, new ScreenCallback<String>(mView) {
            @Override
            public void onSuccess(String response, String code) {
                // The tab number is handed back unchanged so the view can reload that list.
                mView.updateLikeCount(tab);
            }
        });
    }
}
