// Stand-in for cn.caltelio.swipetoloadlayout's SwipeToLoadLayout (a fork of Aspsine's SwipeToLoadLayout): pulling the
// target down past the header's height refreshes, pulling it up past the footer's height once it is at its end loads
// more; the listeners are called then, and setRefreshing(false) / setLoadingMore(false) end it. The parts are found
// by order (header, target, footer: the order SwipeToLoadRecyclerView adds them, with no ids); a header or footer that
// is a SwipeRefreshHeaderLayout is told each step. Only the classic style (0, header and footer move with the target).
package cn.caltelio.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixlebex.face3d.OnLoadMoreListener;
import com.ixlebex.face3d.OnRefreshListener;

/**
 * Moves the target by mOffset, which is half the finger's travel past the touch slop and is capped
 * at twice the pulled part's height, and lays the header just above it and the footer just below
 * it so both slide with it. Letting go at or past the pulled part's measured height starts the
 * refresh or load-more and calls the listener. Otherwise, or when finishLoad runs, the target
 * animates back to 0 over 200 ms. In this stub the parts are taken by child position.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;
    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING_MORE = 3;

    protected int backgroundColor;

    private int mSwipeStyle;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mState = IDLE;
    private boolean mDragDown;
    /** How far the target is moved: down (header shown) > 0, up (footer shown) < 0. */
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeStyle(int style) {
        // The style is stored but nothing here reads it, so the header and footer always sit flush
        // against the moving target, unlike the library, where the swipe style changes how they
        // are placed and moved.
        mSwipeStyle = style;
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && mState == IDLE && header() != null) {
            prepare(true);
            startLoad();
        } else if (!refreshing && mState == REFRESHING) {
            finishLoad();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && mState == IDLE && footer() != null) {
            prepare(false);
            startLoad();
        } else if (!loadingMore && mState == LOADING_MORE) {
            finishLoad();
        }
    }

    private View header() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View target() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() >= 2 ? 1 : 0);
    }

    private View footer() {
        return getChildCount() >= 3 ? getChildAt(2) : null;
    }

    /** The header or footer being pulled, when it wants to know the steps. */
    private SwipeRefreshHeaderLayout trigger() {
        View view = mDragDown ? header() : footer();
        return view instanceof SwipeRefreshHeaderLayout ? (SwipeRefreshHeaderLayout) view : null;
    }

    private int loadDistance() {
        View view = mDragDown ? header() : footer();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View target = target();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
                        - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        View header = header();
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        View footer = footer();
        if (footer != null) {
            int footerTop = top + target.getMeasuredHeight();
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + footer.getMeasuredHeight());
        }
    }

    /** Starts a drag when the pull goes past the touch slop and the target can't scroll that way itself. */
    private boolean startDrag(float y) {
        View target = target();
        if (mState != IDLE || target == null) {
            return false;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mRefreshEnabled && header() != null && !target.canScrollVertically(-1)) {
            prepare(true);
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && footer() != null && !target.canScrollVertically(1)) {
            prepare(false);
        } else {
            return false;
        }
        mState = DRAGGING;
        mDownY = y;
        return true;
    }

    private void prepare(boolean down) {
        mDragDown = down;
        if (trigger() != null) {
            trigger().onPrepare();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    startDrag(event.getY());
                }
                if (mState == DRAGGING) {
                    int offset = (int) ((event.getY() - mDownY) * DRAG_RATIO);
                    int max = 2 * loadDistance();
                    setOffset(mDragDown ? Math.max(0, Math.min(max, offset)) : Math.min(0, Math.max(-max, offset)));
                    if (trigger() != null) {
                        trigger().onMove(mOffset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == DRAGGING) {
                    if (Math.abs(mOffset) >= loadDistance()) {
                        if (trigger() != null) {
                            trigger().onRelease();
                        }
                        startLoad();
                    } else {
                        mState = IDLE;
                        if (trigger() != null) {
                            trigger().onReset();
                        }
                        animateTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startLoad() {
        mState = mDragDown ? REFRESHING : LOADING_MORE;
        animateTo(mDragDown ? loadDistance() : -loadDistance());
        if (trigger() != null) {
            trigger().onRefresh();
        }
        if (mDragDown && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        } else if (!mDragDown && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void finishLoad() {
        mState = IDLE;
        if (trigger() != null) {
            trigger().onComplete();
            trigger().onReset();
        }
        animateTo(0);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    private void animateTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
