/*
 * Wraps a RecyclerView in the swipe layout and builds its header and footer in code rather than
 * taking them as XML children. The constructor reads colors and heights from the
 * SwipeToLoadRecyclerView styleable. It then adds the header, the list and the footer as children
 * in that order, giving each indicator the configured swipe color. Callers reach the list through
 * getRecyclerView() to give it an adapter and a layout manager.
 */
package cn.caltelio.swipetoloadlayout.integration.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.caltelio.swipetoloadlayout.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.swipetoloadlayout.integration.wallet.WalletRefreshView;

public class SwipeToLoadRecyclerView extends SwipeToLoadLayout {

    private RecyclerView recyclerView;

    private View headerView;
    private View footerView;

    private LayoutInflater inflater;

    /**
     * Set only from attributes in the constructor and read once, when the header and footer are
     * built, so there is no later way to restyle them.
     */
    private int swipeColor;
    private int headerHeight;
    private int footerHeight;

    public SwipeToLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);

        setSwipeStyle(0);

        // When the XML omits an attribute, the values fall back to a white background, dark gray
        // indicators and the library's header_height and footer_height dimensions.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeToLoadRecyclerView,
                defStyleAttr, 0);

        try {
            backgroundColor = a.getColor(R.styleable.SwipeToLoadRecyclerView_swipe_background,
                    Color.WHITE);
            swipeColor = a.getColor(R.styleable.SwipeToLoadRecyclerView_swipe_color,
                    Color.DKGRAY);
            headerHeight =
                    a.getDimensionPixelSize(R.styleable.SwipeToLoadRecyclerView_header_height,
                            context.getResources().getDimensionPixelSize(R.dimen.header_height));
            footerHeight =
                    a.getDimensionPixelSize(R.styleable.SwipeToLoadRecyclerView_footer_height,
                            context.getResources().getDimensionPixelSize(R.dimen.footer_height));
        } finally {
            if (a != null) {
                // recycle() hands the TypedArray back to the framework, so it must not be read
                // after this point.
                a.recycle();
            }
        }

        // This must run after the attributes are read, because every builder reads
        // backgroundColor, swipeColor or the heights; calling it earlier would style the views
        // with zero values.
        initViews();
    }

    private void initViews() {
        addHeader();

        addRecyclerView();

        addFooter();
    }

    private void addHeader() {
        // Inflated without attaching, so the parent's params are not applied and the
        // MarginLayoutParams built below decide its size.
        headerView = inflater.inflate(R.layout.swipe_to_load_wallet_header, this, false);

        headerView.setBackgroundColor(backgroundColor);

        WalletRefreshView indicator = (WalletRefreshView) headerView
                .findViewById(R.id.swipe_to_load_wallet_refresh_view);

        indicator.setRefreshColor(swipeColor);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The fixed pixel height from the attribute replaces WRAP_CONTENT, so the header's size
        // does not depend on its content.
        lp.height = headerHeight;

        addView(headerView, lp);
    }

    private void addRecyclerView() {
        // Created bare, with no adapter or layout manager; callers supply them through
        // getRecyclerView().
        recyclerView = new RecyclerView(getContext());

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(recyclerView, lp);
    }

    private void addFooter() {
        footerView = inflater.inflate(R.layout.swipe_to_load_wallet_footer, this, false);

        footerView.setBackgroundColor(backgroundColor);

        WalletRefreshView indicator = (WalletRefreshView) footerView
                .findViewById(R.id.swipe_to_load_wallet_load_view);

        indicator.setRefreshColor(swipeColor);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.height = footerHeight;

        addView(footerView, lp);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

}
