/*
 * Holds the caller's list itself, not a copy, so later changes to it show in getCount and getItem.
 */
package com.ixlebex.face3d;

import android.view.View;

import com.ixlebex.face3d.common.widget.tagLayout.FlowLayout;

import java.util.List;

/**
 * Gives a TagFlowLayout one view per item of the list.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        // A null list or an out-of-range position throws here, unlike getCount, which returns 0
        // for null.
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
