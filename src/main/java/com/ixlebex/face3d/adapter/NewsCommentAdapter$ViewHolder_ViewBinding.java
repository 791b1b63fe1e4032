/*
 * Resolves the nine child views of a NewsCommentAdapter row by id into the holder and nulls them
 * on unbind. These are the avatar, the unread marker, the name, time, content and type texts, and
 * the head, type and delete containers. Construction has to come before the fields are used.
 * unbind works once and throws IllegalStateException after the target is cleared.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class NewsCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a released binding.
   */
  private NewsCommentAdapter.ViewHolder target;

  @UiThread
  public NewsCommentAdapter$ViewHolder_ViewBinding(NewsCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or holds another view
    // type, so the row layout must keep all nine ids with these types.
    target.mHeadCIv = Utils.findRequiredViewAsType(source, R.id.item_news_comment_head_iv, "field 'mHeadCIv'", CircleImageView.class);
    target.mUnreadIv = Utils.findRequiredViewAsType(source, R.id.item_news_comment_unread_iv, "field 'mUnreadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_news_comment_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_news_comment_time_tv, "field 'mTimeTv'", TextView.class);
    target.mDeleteRlyt = Utils.findRequiredViewAsType(source, R.id.item_news_comment_delete_rlyt, "field 'mDeleteRlyt'", RelativeLayout.class);
    target.mCommentContentTv = Utils.findRequiredViewAsType(source, R.id.item_news_comment_content_tv, "field 'mCommentContentTv'", TextView.class);
    target.mCommentTypeTv = Utils.findRequiredViewAsType(source, R.id.item_news_comment_type_tv, "field 'mCommentTypeTv'", TextView.class);
    target.mHeadRlyt = Utils.findRequiredViewAsType(source, R.id.item_news_comment_head_rlyt, "field 'mHeadRlyt'", RelativeLayout.class);
    target.mTypeRlyt = Utils.findRequiredViewAsType(source, R.id.item_news_comment_type_rlyt, "field 'mTypeRlyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a repeated call hits the check
    // above.
    this.target = null;

    target.mHeadCIv = null;
    target.mUnreadIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mDeleteRlyt = null;
    target.mCommentContentTv = null;
    target.mCommentTypeTv = null;
    target.mHeadRlyt = null;
    target.mTypeRlyt = null;
  }
}
