/*
 * Shows system messages (Article2) as rows with a bold title, content text, time text and an
 * unread marker. onCreateViewHolder inflates item_news_system. onBindViewHolder passes each
 * position to bindItem, which copies that item's fields into the holder. Rows set no click
 * handlers of their own; only the base adapter's item click and long-click listeners are passed to
 * the holder.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.Article2;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.R;

/**
 * 消息 中心系统消息适配器
 */

public class NewsSystemAdapter extends BaseRecyclerAdapter<Article2> {

    private Context mContext;

    public NewsSystemAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_system, parent, false);
        return new ViewHolder(view, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A failed cast or lookup in bindItem is printed and swallowed, so the row keeps its
        // previous content.
        try {
            bindItem((ViewHolder) holder, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindItem(ViewHolder holder, final int position) {
        holder.mTitleTv.getPaint().setFakeBoldText(true);
        Article2 article = getItems().get(position);
        holder.mContentTv.setText(article.getContent());
        holder.mTimeTv.setText(article.getDescription());
        holder.mTitleTv.setText(article.getTitle());
        // Set in both branches because holders are reused. Kind 0 shows the marker and any other
        // value hides it.
        if(article.getKind() == 0){
            holder.mUnreadIv.setVisibility(View.VISIBLE);
        }else{
            holder.mUnreadIv.setVisibility(View.GONE);
        }
    }


    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.item_system_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_system_unread_iv)
        ImageView mUnreadIv;
        @BindView(R.id.itemt_system_content_tv)
        TextView mContentTv;
        @BindView(R.id.item_system_time_tv)
        TextView mTimeTv;

        public ViewHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(view, itemClickListener, itemLongClickListener);
            ButterKnife.bind(this, view);
        }
    }

}
