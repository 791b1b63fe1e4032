package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

/**
 * Pull-to-refresh and load-more RecyclerView that can be told the list has no more data.
 */
public class SwipeRecyclerView extends SwipeToLoadRecyclerView {

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With no more data, a running load-more ends and pulling up no longer loads more.
     */
    public void setNoData(boolean noData) {
        setLoadingMore(false);
        setLoadMoreEnabled(!noData);
    }
}
