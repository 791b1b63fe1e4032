/*
 * Looks up the four views of a reply row, avatar, name, time and text, and stores them in the
 * matching fields of a CommentSubAdapter.ViewHolder. ButterKnife.bind in the holder's constructor
 * reaches this class through the holder's class name. unbind clears the fields and works only
 * once, because it nulls its holder reference before clearing.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class CommentSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which throws if it is already null.
   */
  private CommentSubAdapter.ViewHolder holder;

  @UiThread
  public CommentSubAdapter$ViewHolder_ViewBinding(CommentSubAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mHeadIv = Utils.findRequiredViewAsType(source, R.id.item_sub_comment_head_circle_iv, "field 'mHeadIv'", CircleImageView.class);
    holder.mNameIv = Utils.findRequiredViewAsType(source, R.id.item_sub_comment_name_tv, "field 'mNameIv'", TextView.class);
    holder.mTimeIv = Utils.findRequiredViewAsType(source, R.id.item_sub_comment_time_tv, "field 'mTimeIv'", TextView.class);
    holder.mCommentIv = Utils.findRequiredViewAsType(source, R.id.item_sub_comment_comment_tv, "field 'mCommentIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is dropped before clearing, so a second unbind throws.
    CommentSubAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mHeadIv = null;
    holder.mNameIv = null;
    holder.mTimeIv = null;
    holder.mCommentIv = null;
  }
}
