/*
 * Fills MySroreOrderActivity's swipe-list and empty-layout fields from the views with ids
 * my_store_order_srlv and my_store_order_empty_rlyt under the given root, and nulls both on
 * unbind. The constructor must run before the activity touches either field.
 */
package com.ixlebex.face3d.module.mine.mySroreOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class MySroreOrderActivity_ViewBinding implements Unbinder {
  private MySroreOrderActivity target;

  @UiThread
  public MySroreOrderActivity_ViewBinding(MySroreOrderActivity target, View source) {
    this.target = target;

    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_store_order_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    // Each lookup fails at once if its view is missing or has another type, so both ids must exist
    // in the layout.
    target.mEmptyRlyt = Utils.findRequiredViewAsType(source, R.id.my_store_order_empty_rlyt, "field 'mEmptyRlyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySroreOrderActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
    target.mEmptyRlyt = null;
  }
}
