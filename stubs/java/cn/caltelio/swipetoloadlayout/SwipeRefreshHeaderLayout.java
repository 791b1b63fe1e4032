// Stand-in for cn.caltelio.swipetoloadlayout's SwipeRefreshHeaderLayout: a header (or footer) that SwipeToLoadLayout
// tells how the pull goes; subclasses override the steps they show.
package cn.caltelio.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull begins. */
    public void onPrepare() {
    }

    /** The pull is y pixels; isComplete once refreshing has finished and the header goes back. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** Released far enough to refresh. */
    public void onRelease() {
    }

    /** Refreshing (or loading more). */
    public void onRefresh() {
    }

    /** Refreshing has finished. */
    public void onComplete() {
    }

    /** Back at rest. */
    public void onReset() {
    }
}
