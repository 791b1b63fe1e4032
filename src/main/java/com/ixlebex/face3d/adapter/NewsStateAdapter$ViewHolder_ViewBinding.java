/*
 * Fills the view fields of a NewsStateAdapter.ViewHolder from its row view, and clears them again
 * in unbind. The constructor looks up each of the seven views by resource id and assigns it to the
 * holder. Unbind drops the holder reference and nulls the same seven fields, so both places must
 * change together when a field is added or removed.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class NewsStateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private NewsStateAdapter.ViewHolder target;

  @UiThread
  public NewsStateAdapter$ViewHolder_ViewBinding(NewsStateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the row has no view with that id
    // or the view has a different type, so a layout change shows up as soon as the holder is
    // created.
    target.mHeadCIv = Utils.findRequiredViewAsType(source, R.id.item_news_state_head_iv, "field 'mHeadCIv'", CircleImageView.class);
    target.mUnreadIv = Utils.findRequiredViewAsType(source, R.id.item_news_state_unread_iv, "field 'mUnreadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_news_state_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_news_state_time_Tv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_news_state_content_Tv, "field 'mContentTv'", TextView.class);
    target.mHeadRlyt = Utils.findRequiredViewAsType(source, R.id.item_news_state_head_rlyt, "field 'mHeadRlyt'", RelativeLayout.class);
    target.mContentLlyt = Utils.findRequiredViewAsType(source, R.id.item_news_state_content_llyt, "field 'mContentLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsStateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above and throws.
    this.target = null;

    target.mHeadCIv = null;
    target.mUnreadIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mHeadRlyt = null;
    target.mContentLlyt = null;
  }
}
