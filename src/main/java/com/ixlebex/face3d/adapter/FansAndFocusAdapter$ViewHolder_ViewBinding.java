/*
 * Gives a FansAndFocusAdapter.ViewHolder its views by looking up each child of the row by id and
 * storing it in the matching field, and later clears those fields again. The constructor fills all
 * nine fields at once. unbind nulls them and may run only once for each binding.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class FansAndFocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private FansAndFocusAdapter.ViewHolder target;

  @UiThread
  public FansAndFocusAdapter$ViewHolder_ViewBinding(FansAndFocusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent from the row or the
    // view is not of the given class. So item_fans_focus must contain all nine ids with these
    // types.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.fans_focus_head_iv, "field 'mHeadImg'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.fans_focus_name_tv, "field 'mNameTv'", TextView.class);
    target.mFansNumTv = Utils.findRequiredViewAsType(source, R.id.item_fans_num_tv, "field 'mFansNumTv'", TextView.class);
    target.mWorksNumTv = Utils.findRequiredViewAsType(source, R.id.item_works_num_tv, "field 'mWorksNumTv'", TextView.class);
    target.mFocusedTv = Utils.findRequiredViewAsType(source, R.id.focused_tv, "field 'mFocusedTv'", TextView.class);
    // The class passed here has to match the declared type of the holder field, which is a
    // RelativeLayout for this one.
    target.mGoFocusedTv = Utils.findRequiredViewAsType(source, R.id.go_focus_rlyt, "field 'mGoFocusedTv'", RelativeLayout.class);
    target.mEachFocusRlyt = Utils.findRequiredViewAsType(source, R.id.each_focus_rlyt, "field 'mEachFocusRlyt'", RelativeLayout.class);
    target.mContentLlyt = Utils.findRequiredViewAsType(source, R.id.fans_focus_content_llyt, "field 'mContentLlyt'", LinearLayout.class);
    target.mStatuRlyt = Utils.findRequiredViewAsType(source, R.id.fans_focus_statu_rlyt, "field 'mStatuRlyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndFocusAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here instead of quietly nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.mHeadImg = null;
    target.mNameTv = null;
    target.mFansNumTv = null;
    target.mWorksNumTv = null;
    target.mFocusedTv = null;
    target.mGoFocusedTv = null;
    target.mEachFocusRlyt = null;
    target.mContentLlyt = null;
    target.mStatuRlyt = null;
  }
}
