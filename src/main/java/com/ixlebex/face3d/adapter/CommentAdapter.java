/*
 * Shows top-level comments as ArticleDetail rows: avatar, name from getTitle, time from getSummary
 * and the comment text. When getAuthor returns an entry, the row also shows a nested preview of
 * that reply and, for more than one reply, a count label. Taps on the avatar and names report a
 * user id, taps on comment text report a reply target, and the count label asks to show all
 * replies, all through the CommentActionListener set by setListener. onBindViewHolder prints and
 * swallows any exception thrown while a row is filled.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.ArticleDetail;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class CommentAdapter extends BaseRecyclerAdapter<ArticleDetail> {
    private Context mContext;
    /**
     * Read when a tap happens, so it has to be set before the user taps a row.
     */
    private CommentActionListener listener;

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * onReply takes the comment id, a user id and a user name, which the rows fill from the tapped
     * comment or its nested reply.
     */
    public interface CommentActionListener {
        void onUserClick(long userId);

        void onReply(long commentId, long userId, String userName);

        void onShowReplies(ArticleDetail comment);
    }

    public CommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An exception from one entry is printed and the row stays partly filled instead of the
        // list failing.
        try {
            bindComment((ViewHolder) holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindComment(ViewHolder holder, int position) {
        final ArticleDetail comment = getData().get(position);
        // A null entry leaves the recycled holder showing whatever it last showed.
        if (comment != null) {
            holder.mNameIv.setText(comment.getTitle());
            holder.mTimeIv.setText(comment.getSummary());
            holder.mCommentIv.setText(comment.getComment());
            // A non-null getAuthor is what makes the nested reply block visible.
            if (comment.getAuthor() != null) {
                holder.mSubCommenLlyt.setVisibility(View.VISIBLE);
                holder.mChildNameIv.setText(comment.getAuthor().getTitle());
                holder.mChildCommentTv.setText(comment.getAuthor().getComment());
                // The label shows only for two or more replies, e.g. a count of 3 gives "共3条回复>",
                // while 1 or 0 hides it.
                if (comment.getAuthor().getReplyCount() > 1) {
                    holder.mSubCommentSizeIv.setVisibility(View.VISIBLE);
                    holder.mSubCommentSizeIv.setText("共" + comment.getAuthor().getReplyCount() + "条回复>");
                } else {
                    holder.mSubCommentSizeIv.setVisibility(View.GONE);
                }
                // This handler is set only when the nested block is shown; when the block is GONE,
                // a handler left from an earlier binding cannot be reached.
                holder.mChildNameIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUserClick(comment.getAuthor().getCreateTime());
                    }
                });
            } else {
                // The count label is hidden here too, since it is not reset elsewhere when there
                // is no nested reply.
                holder.mSubCommenLlyt.setVisibility(View.GONE);
                holder.mSubCommentSizeIv.setVisibility(View.GONE);
            }

            // An empty URL is used when StringUtils.isNull reports no path; otherwise the path is
            // appended to IMAGE_BASE_URL.
            String url = StringUtils.isNull(comment.getImageUrl()) ? "" : ApiConfig.IMAGE_BASE_URL + comment.getImageUrl();
            // Placeholder and error image are the same head image, so the default avatar shows
            // while loading and after a failed load.
            ImageLoader.with(mContext).load(url).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).noAnimation().into(holder.mHeadIv);

            holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment's getCreateTime value is what is reported as the user id, both
                    // here and for the name tap below.
                    listener.onUserClick(comment.getCreateTime());
                }
            });
            holder.mNameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUserClick(comment.getCreateTime());
                }
            });
            // Set on every bind; while the label is GONE it cannot receive taps.
            holder.mSubCommentSizeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShowReplies(comment);
                }
            });
            holder.mCommentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReply(comment.getId(), comment.getCreateTime(), comment.getUserName());
                }
            });
            holder.mChildCommentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAuthor is read again at tap time; the nested text is visible only when it
                    // was non-null at bind time.
                    listener.onReply(comment.getAuthor().getId(), comment.getAuthor().getCreateTime(), comment.getAuthor().getUserName());
                }
            });
        }
    }

    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.item_comment_head_circle_iv)
        CircleImageView mHeadIv;
        @BindView(R.id.item_comment_name_tv)
        TextView mNameIv;
        @BindView(R.id.item_comment_time_tv)
        TextView mTimeIv;
        @BindView(R.id.item_comment_comment_tv)
        TextView mCommentIv;
        @BindView(R.id.item_comment_child_name_tv)
        TextView mChildNameIv;
        @BindView(R.id.item_comment_child_comment_tv)
        TextView mChildCommentTv;
        @BindView(R.id.item_comment_sub_comment_size_tv)
        TextView mSubCommentSizeIv;
        @BindView(R.id.item_comment_sub_comment_llyt)
        LinearLayout mSubCommenLlyt;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this, itemView);
        }
    }
}
