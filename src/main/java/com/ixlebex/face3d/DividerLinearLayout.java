/*
 * Draws dividers between a LinearLayout's visible children, taking the drawable, the showDividers
 * flags and the inset from the theme style given as defStyle. Space is reserved first:
 * measureChildWithMargins sets a child's leading margin to the divider's thickness, and onDraw
 * later paints the divider into that gap, choosing horizontal bars or vertical bars by
 * orientation. hasDividerBefore decides which children get a divider and is shared by the measure
 * and draw steps, so both always agree. Only the middle flag has any effect.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Divider-aware LinearLayout
 */
public class DividerLinearLayout extends LinearLayout {

    /**
     * The order matters: the constructor reads index 0 as the drawable, 1 as showDividers and 2 as
     * dividerPadding.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    // @formatter:off
    private Drawable divider;
    /**
     * Intrinsic width and height of the drawable, or 0 without one; they serve both as margin size
     * and as drawn thickness.
     */
    private int     dividerWidth;
    private int     dividerHeight;
    private int     showDividers;
    private int     dividerPadding;
    // @formatter:on

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);

        // A null AttributeSet means every value comes from the defStyle theme attribute; the
        // TypedArray is recycled once all three values are read.
        TypedArray divider = context.obtainStyledAttributes(null, DIVIDER_ATTRS, defStyle, 0);
        // Going through setDividerDrawable also sets the divider size and turns drawing on, which
        // a plain field assignment would skip.
        setDividerDrawable(divider.getDrawable(0));
        dividerPadding = divider.getDimensionPixelSize(2, 0);
        showDividers = divider.getInteger(1, 0);
        divider.recycle();
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // For a 300 px wide layout with padding 10 and dividerPadding 5, the bar spans x 15 to 285
        // and is dividerHeight tall from top.
        divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    private void drawDividersVertical(Canvas canvas) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBefore(i)) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Subtracting topMargin puts the bar at the top of the gap that
                    // measureChildWithMargins reserved as that margin.
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (hasDividerBefore(count)) {
            final View child = getChildAt(count - 1);
            int bottom = 0;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }

            drawHorizontalDivider(canvas, bottom);
        }
    }

    private void drawDividersHorizontal(Canvas canvas) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBefore(i)) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (hasDividerBefore(count)) {
            final View child = getChildAt(count - 1);
            int right = 0;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }

            drawVerticalDivider(canvas, right);
        }
    }

    // @formatter:off
    //仅在android:showDividers包含middle时采用
    private boolean hasDividerBefore(int childIndex) {
        // Index 0 and index == child count never get a divider, nor does any child unless the
        // SHOW_DIVIDER_MIDDLE bit is set.
        if (childIndex == 0 || childIndex == getChildCount() || (showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
            return false;
        }

        boolean hasVisibleViewBefore = false;
        // Looks back for any non-GONE sibling, so with children A, B (GONE) and C, C gets a
        // divider from A, while C after only GONE siblings gets none.
        for (int i = childIndex - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != GONE) {
                hasVisibleViewBefore = true;
                break;
            }
        }

        return hasVisibleViewBefore;
    }
    // @formatter:on

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The margin is written to the child's LayoutParams before super measures it, which makes
        // LinearLayout reserve the divider space; any margin from XML on that side is replaced.
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        if (hasDividerBefore(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1 && hasDividerBefore(count)) {
            if (orientation == VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividers are drawn before super.onDraw; since super.setDividerDrawable is never called,
        // LinearLayout's own divider stays unset and each divider is painted only once.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawDividersVertical(canvas);
            } else {
                drawDividersHorizontal(canvas);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Setting the same drawable again skips the relayout.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // Without a drawable the view is marked as not drawing, so onDraw is normally skipped;
        // requestLayout is needed because the reserved margins depend on the divider size.
        setWillNotDraw(divider == null);
        requestLayout();
    }

}
