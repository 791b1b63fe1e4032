package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide image tabs. The selected tab shows its selected image, the others their
 * normal one; an index that names no tab leaves every tab normal.
 */
public class TabLayout extends LinearLayout {

    private final List<TabItem> mTabs = new ArrayList<>();
    private final List<ImageView> mTabViews = new ArrayList<>();
    private int mSelectedIndex = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(TabItem tabItem) {
        ImageView tabView = new ImageView(getContext());
        tabView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tabView.setImageResource(tabItem.normalImageRes);
        tabView.setOnClickListener(tabItem.onClickListener);
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tabItem);
        mTabViews.add(tabView);
    }

    public void selectTab(int index) {
        boolean changed = index != mSelectedIndex;
        mSelectedIndex = index;
        for (int i = 0; i < mTabs.size(); i++) {
            TabItem tab = mTabs.get(i);
            mTabViews.get(i).setImageResource(i == index ? tab.selectedImageRes : tab.normalImageRes);
            mTabViews.get(i).setSelected(i == index);
        }
        // A tab newly selected from code (the first tab at start) shows its content through its
        // listener; the listener selecting the same tab again does not repeat it.
        if (changed && index >= 0 && index < mTabs.size() && mTabs.get(index).onClickListener != null) {
            mTabs.get(index).onClickListener.onClick(mTabViews.get(index));
        }
    }

    public static class TabItem {
        private int selectedImageRes;
        private int normalImageRes;
        private View.OnClickListener onClickListener;

        public void setSelectedImageRes(int selectedImageRes) {
            this.selectedImageRes = selectedImageRes;
        }

        public void setNormalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
