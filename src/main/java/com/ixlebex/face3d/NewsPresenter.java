/*
 * Drives the comment, state and system message lists of a NewsView through NewsModel. Each
 * getNews*List call resets its page to 0 for a first load or refresh and asks for that page of 20.
 * It passes an anonymous ListCallback that knows its own rows, page counter and show method, while
 * ListCallback carries the shared steps and then asks for the unread counts. Marking read and
 * deleting also go to the server: a read reloads the counts, and a delete reloads the comment
 * list. clear cancels every outstanding request.
 */
package com.ixlebex.face3d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for a message list. Each list (comments, states, system messages) keeps its page and
 * rows; after every load the unread counts are fetched for the host screen.
 */
public class NewsPresenter implements BasePresenter {
    /**
     * Rows per page, sent as pageSize with each list request.
     */
    public static final int pageSize = 20;

    private NewsView mView;
    private NewsModel mNewsModel;
    /**
     * Next page number to request for each list: reset to 0 by the callers on a first load or
     * refresh, raised by one after each non-empty page.
     */
    private int mCommentPage;
    private int mStatePage;
    private int mSystemPage;
    private ArrayList<Album> mCommentList = new ArrayList<>();
    private ArrayList<Message2> mStateList = new ArrayList<>();
    private ArrayList<Article2> mSystemList = new ArrayList<>();

    public NewsPresenter(NewsView view) {
        mView = view;
        mNewsModel = new NewsModel();
    }

    @Override
    public void clear() {
        mNewsModel.cancelRequests();
    }

    private HashMap<String, Object> pageParams(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * The shared outcome of a list load: the first load (with dialog) or a refresh replaces the
     * rows, a load-more appends; an empty first page shows the empty view.
     */
    private abstract class ListCallback<T> extends ScreenCallback<ArrayList<T>> {
        private final boolean mShowDialog;
        final boolean mRestart;

        ListCallback(boolean showDialog, boolean refresh) {
            super(mView);
            mShowDialog = showDialog;
            // A load with the dialog counts as a restart too, matching the page reset the callers
            // do before the request.
            mRestart = showDialog || refresh;
        }

        abstract ArrayList<T> rows();

        abstract void nextPage();

        abstract void show();

        @Override
        public void onStart() {
            if (mShowDialog) {
                mView.showLoadView();
            }
        }

        @Override
        protected void onDone() {
            // All three indicators are ended whichever kind of load this was.
            mView.finishLoadView();
            mView.finishRefresh();
            mView.finishLoadMore();
        }

        @Override
        public void onSuccess(ArrayList<T> page, String code) {
            onDone();
            if (mRestart) {
                // Rows are cleared only once a page has arrived, so on a failed refresh the old
                // rows stay in place.
                rows().clear();
            }
            rows().addAll(page);
            // The counter advances only on a non-empty page: after pages 0 and 1 had rows and page
            // 2 came back empty, the next load-more asks for page 2 again.
            if (!page.isEmpty()) {
                nextPage();
            }
            show();
            // Checked after merging, so an empty load-more on a list that already has rows does
            // not show the empty view.
            if (rows().isEmpty()) {
                mView.showEmptyView();
            }
            // Every successful list load also refreshes the unread counts.
            getNoReadCount();
        }

        @Override
        public void onError() {
            // The base error handling runs first, then the no-network view.
            super.onError();
            mView.showNoNetWork();
        }
    }

    public void getNewsCommentList(boolean isShowDialog, boolean isRefresh) {
        if (isShowDialog || isRefresh) {
            mCommentPage = 0;
        }
        mNewsModel.requestCommentList(pageParams(mCommentPage), new ListCallback<Album>(isShowDialog, isRefresh) {
            ArrayList<Album> rows() {
                return mCommentList;
            }

            void nextPage() {
                mCommentPage++;
            }

            void show() {
                mView.showCommentList(mCommentList);
            }
        });
    }

    public void getNewsStateList(Boolean isShowDialog, Boolean isRefresh) {
        if (isShowDialog || isRefresh) {
            mStatePage = 0;
        }
        mNewsModel.requestStateList(pageParams(mStatePage), new ListCallback<Message2>(isShowDialog, isRefresh) {
            ArrayList<Message2> rows() {
                return mStateList;
            }

            void nextPage() {
                mStatePage++;
            }

            void show() {
                mView.showStateList(mStateList);
            }
        });
    }

    public void getNewsSystemList(boolean isShowDialog, boolean isRefresh) {
        if (isShowDialog || isRefresh) {
            mSystemPage = 0;
        }
        mNewsModel.requestSystemList(pageParams(mSystemPage), new ListCallback<Article2>(isShowDialog, isRefresh) {
            ArrayList<Article2> rows() {
                return mSystemList;
            }

            void nextPage() {
                mSystemPage++;
            }

            void show() {
                mView.showSystemList(mSystemList);
            }
        });
    }

    /**
     * Fetches the unread counts and hands them to the view for its host screen.
     */
    public void getNoReadCount() {
        mNewsModel.requestUnreadCount(new ScreenCallback<SignedRequest>(mView) {
            @Override
            public void onSuccess(SignedRequest counts, String code) {
                mView.showNoReadCount(counts);
            }
        });
    }

    /**
     * Marks message id read on the server: type 0 a comment, 1 a system message.
     */
    public void updateToRead(long id, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        mNewsModel.requestAction("news/read", params, new ScreenCallback<String>(mView) {
            @Override
            public void onSuccess(String response, String code) {
                // Only the counts are reloaded here; the row itself is marked read locally by the
                // handle*Readed methods.
                getNoReadCount();
            }
        });
    }

    /**
     * Shows comment message id as read at once, without waiting for the server.
     */
    public void handleCommentNewReaded(List<Album> list, long id) {
        for (Album album : list) {
            if (album.getId() == id) {
                // Every row with a matching id is set to 1, and the view is told to redraw even
                // when no row matched.
                album.setKind(1);
            }
        }
        mView.notifyCommentChanged();
    }

    public void handleSystemNewReaded(List<Article2> list, long id) {
        for (Article2 article : list) {
            if (article.getId() == id) {
                article.setKind(1);
            }
        }
        mView.notifySystemChanged();
    }

    /**
     * Deletes comment message id, then loads the comment list again.
     */
    public void deleteCommentNew(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        mNewsModel.requestAction("news/delete", params, new ScreenCallback<String>(mView) {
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
                // Reloads from page 0 as a refresh without the dialog, so the deleted row
                // disappears from the list.
                onDone();
                getNewsCommentList(false, true);
            }
        });
    }
}
