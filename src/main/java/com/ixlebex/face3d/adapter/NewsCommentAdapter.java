/*
 * Lists Album entries as comment rows on top of BaseRecyclerAdapter, whose item list and click and
 * long-click listeners it uses. Each bind fills the row's texts from the album, shows an unread
 * marker for kind 0, loads the avatar from IMAGE_BASE_URL plus the label, and sends head, type and
 * delete taps to OnCommentActionListener. setListener must be called before those taps, since the
 * handlers call the listener directly.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.Album;
import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class NewsCommentAdapter extends BaseRecyclerAdapter<Album> {

    private Context mContext;
    private OnCommentActionListener listener;

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    public NewsCommentAdapter(Context context) {
        // Keeps its own reference to the context for inflating rows and loading images.
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the layout params of item_news_comment's root.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_news_comment, parent, false);
        // Hands the base adapter's current click and long-click listeners to each holder when it
        // is created.
        return new ViewHolder(itemView, clickListener, longClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Catches binding errors so that one bad row only prints a trace; the row keeps whatever
        // was set before the failure.
        try {
            bindHolder((ViewHolder) holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindHolder(final ViewHolder holder, final int position) {
        // position indexes the list held by the base adapter.
        final Album album = (Album) getItems().get(position);
        holder.mNameTv.getPaint().setFakeBoldText(true);
        // kind 0 shows the unread marker and any other value hides it; both branches are needed
        // for reused rows.
        if (album.getKind() == 0) {
            holder.mUnreadIv.setVisibility(View.VISIBLE);
        } else {
            holder.mUnreadIv.setVisibility(View.GONE);
        }
        // Mapping: name to the name text, description to the time text, remark to the comment
        // content, subtitle to the type text.
        holder.mNameTv.setText(album.getName());
        holder.mTimeTv.setText(album.getDescription());
        holder.mCommentContentTv.setText(album.getRemark());
        holder.mCommentTypeTv.setText(album.getSubtitle());

        String url = "";
        // The avatar URL uses the label, and head_img serves as both placeholder and error image.
        if (!StringUtils.isNull(album.getLabel())) {
            url = ApiConfig.IMAGE_BASE_URL + album.getLabel();
        }
        ImageLoader.with(mContext).load(url).centerCrop()
                .placeholder(R.mipmap.head_img).error(R.mipmap.head_img)
                .dontAnimate().into(holder.mHeadCIv);

        // All three listeners are replaced on every bind, so a reused row reports its current
        // album, not an earlier one.
        holder.mHeadRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeadClick(album);
            }
        });
        holder.mTypeRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTypeClick(album);
            }
        });
        holder.mDeleteRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(album);
            }
        });
    }

    /**
     * Each callback receives the Album of the row that was tapped.
     */
    public interface OnCommentActionListener {
        void onHeadClick(Album album);
        void onTypeClick(Album album);

        void onDeleteClick(Album album);
    }

    /**
     * Static, so a holder keeps no reference to the adapter. The item click listeners go to
     * ClickableViewHolder through super.
     */
    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.item_news_comment_head_iv)
        CircleImageView mHeadCIv;

        @BindView(R.id.item_news_comment_unread_iv)
        ImageView mUnreadIv;

        @BindView(R.id.item_news_comment_name_tv)
        TextView mNameTv;

        @BindView(R.id.item_news_comment_time_tv)
        TextView mTimeTv;

        @BindView(R.id.item_news_comment_delete_rlyt)
        RelativeLayout mDeleteRlyt;

        @BindView(R.id.item_news_comment_content_tv)
        TextView mCommentContentTv;

        @BindView(R.id.item_news_comment_type_tv)
        TextView mCommentTypeTv;

        @BindView(R.id.item_news_comment_head_rlyt)
        RelativeLayout mHeadRlyt;

        @BindView(R.id.item_news_comment_type_rlyt)
        RelativeLayout mTypeRlyt;

        public ViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener clickListener, BaseRecyclerAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);

            // Runs after super so the view fields are filled before any bind dereferences them.
            ButterKnife.bind(this, itemView);
        }
    }

}
