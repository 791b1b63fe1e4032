/*
 * Binds the four views of a store-collect row to the fields of a SroreCollectAdapter.ViewHolder,
 * and clears them again. The constructor looks up each view under source by resource id. unbind
 * nulls every field and drops the target, so the holder stops referencing that row's views.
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
import com.ixlebex.face3d.common.widget.ZQImageViewRoundOval;

public class SroreCollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SroreCollectAdapter.ViewHolder target;

  @UiThread
  public SroreCollectAdapter$ViewHolder_ViewBinding(SroreCollectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class. The quoted field name is used in that error message.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.item_store_collect_head_iv, "field 'mHeadIv'", ZQImageViewRoundOval.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_store_collect_name_tv, "field 'mNameTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.item_store_collect_amount_tv, "field 'mAmountTv'", TextView.class);
    target.mItemLlyt = Utils.findRequiredViewAsType(source, R.id.item_store_collect_llyt, "field 'mItemLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SroreCollectAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call fails here rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mAmountTv = null;
    target.mItemLlyt = null;
  }
}
