/*
 * Shows the replies under one comment as ArticleComment rows with avatar, name from getTitle, time
 * from getSummary and text. A level-0 reply is shown through the R.string.reply format, with the
 * replied-to name made a clickable link. Taps on the avatar, the name and the link report a user
 * id, and taps on the text report a reply target, all through the SubCommentActionListener from
 * setListener. onBindViewHolder prints and swallows any exception thrown while a row is filled.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.ArticleComment;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableLinkSpan;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class CommentSubAdapter extends BaseRecyclerAdapter<ArticleComment> {
    private Context mContext;
    /**
     * Read only when a tap happens, so it must be set before rows are tapped.
     */
    private SubCommentActionListener listener;

    public void setListener(SubCommentActionListener listener) {
        this.listener = listener;
    }

    public interface SubCommentActionListener {
        void onUserClick(long userId);

        void onReply(long commentId, long userId, String userName);
    }

    public CommentSubAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_comment, parent, false);
        return new ViewHolder(view, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions from one row, such as a null remark in the level-0 branch, are printed and
        // leave that row partly filled.
        try {
            bindSubComment((ViewHolder) holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindSubComment(ViewHolder holder, int position) {
        final ArticleComment comment = getData().get(position);
        // A null entry leaves the recycled holder unchanged.
        if (comment != null) {
            holder.mNameIv.setText(comment.getTitle());
            holder.mTimeIv.setText(comment.getSummary());
            // Only level 0 gets the formatted text with a link; any other level shows the plain
            // comment.
            if (comment.getLevel() == 0) {
                // The remark and comment are joined by a space and passed as the format argument
                // of R.string.reply.
                String input = mContext.getString(R.string.reply, comment.getRemark() + " " + comment.getComment());
                SpannableString spannableString = new SpannableString(input);
                // The replied-to name after the 3-character prefix is a clickable link
                spannableString.setSpan(new ClickableLinkSpan(mContext, new ClickableLinkSpan.LinkClickListener() {
                    @Override
                    public void onLinkClick() {
                        // getUpdateTime is the value reported as the user id for the linked name.
                        listener.onUserClick(comment.getUpdateTime());
                    }
                }), 3, 3 + comment.getRemark().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mCommentIv.setText(spannableString);
                // LinkMovementMethod is what lets taps reach the ClickableLinkSpan; without it the
                // link text is not clickable.
                holder.mCommentIv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.mCommentIv.setText(comment.getComment());
            }
            // Tapping the text starts a reply to this reply, reporting its id, getCreateTime as
            // the user id, and its user name.
            holder.mCommentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReply(comment.getId(), comment.getCreateTime(), comment.getUserName());
                }
            });

            // With no path, as judged by StringUtils.isNull, the URL is empty; otherwise the path
            // is appended to IMAGE_BASE_URL.
            String url = StringUtils.isNull(comment.getImageUrl()) ? "" : ApiConfig.IMAGE_BASE_URL + comment.getImageUrl();
            // The same head image serves as placeholder and error image, so a missing or failed
            // avatar shows the default.
            ImageLoader.with(mContext).load(url).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).noAnimation().into(holder.mHeadIv);

            holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUserClick(comment.getCreateTime());
                }
            });
            holder.mNameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUserClick(comment.getCreateTime());
                }
            });
        }
    }

    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.item_sub_comment_head_circle_iv)
        CircleImageView mHeadIv;
        @BindView(R.id.item_sub_comment_name_tv)
        TextView mNameIv;
        @BindView(R.id.item_sub_comment_time_tv)
        TextView mTimeIv;
        @BindView(R.id.item_sub_comment_comment_tv)
        TextView mCommentIv;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            // Runs after the super call so the view fields are set before the first bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
