/*
 * Scroll deltas that pass through scrollVerticallyBy and scrollHorizontallyBy are kept in mDrift,
 * whose sign later tells the detach callback which way the list scrolled. The PagerSnapHelper
 * snaps pages and, once scrolling is idle, names the page view that onScrollStateChanged reports.
 * The snap helper and the child listener are both hooked up in onAttachedToWindow, so no page
 * events arrive before the manager is attached to a RecyclerView.
 */
package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlebex.face3d.DownloadCallback;

/**
 * Linear layout manager that snaps one item per page and reports pages to its listener:
 * onFinished() when the first page is attached, onStateChanged(next, position) when a page is
 * scrolled off (next is true when scrolling towards later items) and onProgress(child index,
 * adapter position, last page) when scrolling comes to rest on a page.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private DownloadCallback mPageListener;
    /**
     * Last scroll delta; a positive value means towards later items, and 0 also counts as forward.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Only an attach that leaves exactly one child counts, as when the first page
                    // appears.
                    if (mPageListener != null && getChildCount() == 1) {
                        mPageListener.onFinished();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mPageListener != null) {
                        mPageListener.onStateChanged(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPageListener(DownloadCallback pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removing the listener first keeps a second attach from registering it twice.
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mPageListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                // The snap view is one of the children, so this loop stops at its child index.
                int index = 0;
                while (getChildAt(index) != snapView) {
                    index++;
                }
                int position = getPosition(snapView);
                // This is the last page when the adapter position equals itemCount - 1, for
                // example position 9 of 10 items.
                mPageListener.onProgress(index, position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
