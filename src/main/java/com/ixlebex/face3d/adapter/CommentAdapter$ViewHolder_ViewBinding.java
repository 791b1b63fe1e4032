/*
 * Looks up the eight views of a comment row and stores them in the matching fields of a
 * CommentAdapter.ViewHolder: avatar, name, time, text, the nested reply's name and text, the reply
 * count label and the nested block that holds them. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's class name. unbind clears every field and may run only once,
 * because the saved holder reference is nulled first and a second call throws.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind fails on this null.
   */
  private CommentAdapter.ViewHolder holder;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup fails with the quoted field name when the id is missing from the row layout or
    // the view is not of the expected type.
    holder.mHeadIv = Utils.findRequiredViewAsType(source, R.id.item_comment_head_circle_iv, "field 'mHeadIv'", CircleImageView.class);
    holder.mNameIv = Utils.findRequiredViewAsType(source, R.id.item_comment_name_tv, "field 'mNameIv'", TextView.class);
    holder.mTimeIv = Utils.findRequiredViewAsType(source, R.id.item_comment_time_tv, "field 'mTimeIv'", TextView.class);
    holder.mCommentIv = Utils.findRequiredViewAsType(source, R.id.item_comment_comment_tv, "field 'mCommentIv'", TextView.class);
    holder.mChildNameIv = Utils.findRequiredViewAsType(source, R.id.item_comment_child_name_tv, "field 'mChildNameIv'", TextView.class);
    holder.mChildCommentTv = Utils.findRequiredViewAsType(source, R.id.item_comment_child_comment_tv, "field 'mChildCommentTv'", TextView.class);
    holder.mSubCommentSizeIv = Utils.findRequiredViewAsType(source, R.id.item_comment_sub_comment_size_tv, "field 'mSubCommentSizeIv'", TextView.class);
    holder.mSubCommenLlyt = Utils.findRequiredViewAsType(source, R.id.item_comment_sub_comment_llyt, "field 'mSubCommenLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the reference before clearing the views makes a repeated call throw rather than
    // clear again.
    CommentAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mHeadIv = null;
    holder.mNameIv = null;
    holder.mTimeIv = null;
    holder.mCommentIv = null;
    holder.mChildNameIv = null;
    holder.mChildCommentTv = null;
    holder.mSubCommentSizeIv = null;
    holder.mSubCommenLlyt = null;
  }
}
