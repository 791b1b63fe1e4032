package com.ixlebex.face3d;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items. getData, getList and getItems all return that
 * list, and the three pairs of listener fields all hold the listeners given to the setter.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<T> mItems = new ArrayList<>();

    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected OnItemClickListener clickListener;
    protected OnItemLongClickListener longClickListener;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        mItems = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setDataList(List<T> data) {
        setData(data);
    }

    public void setAddressList(List<T> data) {
        setData(data);
    }

    public List<T> getData() {
        return mItems;
    }

    public List<T> getList() {
        return mItems;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Takes effect for holders created afterwards, as the holders keep the listener they were
     * built with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        clickListener = listener;
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
