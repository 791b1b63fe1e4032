/*
 * Fills the four view fields of a NewsSystemAdapter.ViewHolder from its row view by resource id.
 * Unbind drops the holder and nulls the same four fields, so a field added to the holder needs a
 * matching line in both places.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class NewsSystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsSystemAdapter.ViewHolder target;

  @UiThread
  public NewsSystemAdapter$ViewHolder_ViewBinding(NewsSystemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_system_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUnreadIv = Utils.findRequiredViewAsType(source, R.id.item_system_unread_iv, "field 'mUnreadIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.itemt_system_content_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_system_time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSystemAdapter.ViewHolder target = this.target;
    // Unbind works only once. The reference is cleared before the fields, so a second call finds
    // it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mUnreadIv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
  }
}
