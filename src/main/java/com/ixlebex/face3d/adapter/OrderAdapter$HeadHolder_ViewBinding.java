/*
 * Fills an OrderAdapter.HeadHolder's two text views and header layout by resource id, and clears
 * them in unbind. The constructor and unbind must list the same fields.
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

public class OrderAdapter$HeadHolder_ViewBinding implements Unbinder {
  private OrderAdapter.HeadHolder target;

  @UiThread
  public OrderAdapter$HeadHolder_ViewBinding(OrderAdapter.HeadHolder target, View source) {
    this.target = target;

    target.mMerchantNameTv = Utils.findRequiredViewAsType(source, R.id.item_order_merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
    target.mOrderStatuTv = Utils.findRequiredViewAsType(source, R.id.item_order_statu_tv, "field 'mOrderStatuTv'", TextView.class);
    // The lookup throws an exception naming mHeadLlyt if the header layout has no view with this
    // exact id.
    target.mHeadLlyt = Utils.findRequiredViewAsType(source, R.id.item_store_order_haed_llyt, "field 'mHeadLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.HeadHolder target = this.target;
    // The null check makes a second call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchantNameTv = null;
    target.mOrderStatuTv = null;
    target.mHeadLlyt = null;
  }
}
