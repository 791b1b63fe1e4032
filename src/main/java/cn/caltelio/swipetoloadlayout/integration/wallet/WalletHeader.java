/*
 * Header for the swipe layout that drives a WalletRefreshView from the layout's pull callbacks.
 * After inflation it finds the indicator, gives it a 2000 ms animation cycle and a color, and
 * onMeasure records the header's own height as the full-pull distance. While the user pulls,
 * onMove turns the scroll distance into a fill fraction. Release or refresh starts the looping
 * animation; reset or complete stops it and clears the fraction.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import cn.caltelio.swipetoloadlayout.R;
import cn.caltelio.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class WalletHeader extends SwipeRefreshHeaderLayout{
    private WalletRefreshView refreshView;
    private int refreshHeight;
    private int refreshColor;

    public WalletHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WalletHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This only takes effect if called before onFinishInflate; after that the value is stored and
     * returned by getRefreshColor but never passed to the indicator.
     */
    public void setRefreshColor(int color) {
        this.refreshColor = color;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        refreshView = (WalletRefreshView) findViewById(R.id.swipe_to_load_wallet_refresh_view);
        refreshView.setAnimationDuration(2000);

        // Zero means unset, so the resource color is used instead; a fully transparent color
        // therefore cannot be chosen.
        refreshView.setRefreshColor(refreshColor==0 ? ContextCompat.getColor(getContext(),R.color.colorRefresh) : refreshColor);

        resetIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        refreshHeight = getMeasuredHeight();
    }

    @Override
    public void onPrepare() {
        resetIndicator();
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            if (yScrolled>refreshHeight) {
                beginDragging();
            } else if (yScrolled<refreshHeight) {
                updatePercent(yScrolled);
            }
        }
    }

    @Override
    public void onRelease() {
        startRefreshing();
    }

    @Override
    public void onRefresh() {
        startRefreshing();
    }

    @Override
    public void onReset() {
        stopIndicator();
    }

    @Override
    public void onComplete() {
        stopIndicator();
    }

    private void updatePercent(int yScrolled) {
        refreshView.setIsBeingDragged(true);

        // Example: with refreshHeight 200, a pull of 50 gives 0.25; abs keeps the fraction
        // positive for negative offsets.
        float percent = Math.abs(yScrolled*1.0f/(refreshHeight));
        refreshView.setPercent(percent);
    }

    private void resetIndicator() {
        refreshView.setIsBeingDragged(false);
        refreshView.setPercent(0);
        refreshView.stop();
    }

    private void stopIndicator() {
        refreshView.setIsBeingDragged(false);
        refreshView.setPercent(0);
        refreshView.stop();
    }

    private void beginDragging() {
        refreshView.setIsBeingDragged(true);
    }

    private void startRefreshing() {
        refreshView.setIsBeingDragged(false);
        refreshView.start();
    }

    public int getRefreshColor() {
        return refreshColor;
    }
}
