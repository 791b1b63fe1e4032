/*
 * Fills an OrderAdapter.FootHolder's detail button, description text and footer layout by resource
 * id, and nulls them again in unbind. A second unbind finds target cleared and throws.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class OrderAdapter$FootHolder_ViewBinding implements Unbinder {
  private OrderAdapter.FootHolder target;

  @UiThread
  public OrderAdapter$FootHolder_ViewBinding(OrderAdapter.FootHolder target, View source) {
    this.target = target;

    // The Button is stored in a field named mGoDetailTv. The quoted field name is what the
    // exception reports if the row lacks this id.
    target.mGoDetailTv = Utils.findRequiredViewAsType(source, R.id.item_order_go_detail_btn, "field 'mGoDetailTv'", Button.class);
    target.mOrderDesTv = Utils.findRequiredViewAsType(source, R.id.item_order_des_tv, "field 'mOrderDesTv'", TextView.class);
    target.mFootRlyt = Utils.findRequiredViewAsType(source, R.id.item_store_order_foot_rlyt, "field 'mFootRlyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.FootHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoDetailTv = null;
    target.mOrderDesTv = null;
    target.mFootRlyt = null;
  }
}
