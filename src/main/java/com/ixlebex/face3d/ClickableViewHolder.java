/*
 * RecyclerView holder that registers itself as the item view's click and long-click listener. It
 * forwards each event, with the current adapter position, to the adapter's listeners.
 */
package com.ixlebex.face3d;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 含有点击事件和长按点击事件的ViewHolder
 */

public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public BaseRecyclerAdapter.OnItemClickListener clickListener;
    public BaseRecyclerAdapter.OnItemLongClickListener longClickListener;

    public ClickableViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener clickListener,
                               BaseRecyclerAdapter.OnItemLongClickListener longClickListener) {
        super(itemView);

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns -1 (NO_POSITION) while the position is unknown during data
        // changes, so such clicks are dropped.
        if (clickListener != null && getAdapterPosition() >= 0) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null && getAdapterPosition() >= 0) {
            longClickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Returning true consumes the long press even with no listener, so no ordinary click
        // follows it.
        return true;
    }
}
