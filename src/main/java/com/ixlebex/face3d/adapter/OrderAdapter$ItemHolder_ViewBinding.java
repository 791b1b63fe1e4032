/*
 * Fills an OrderAdapter.ItemHolder's six views by resource id, including the ZQImageViewRoundOval
 * used for the product image, and nulls them in unbind. Each lookup throws an exception naming its
 * field if the row lacks the id or holds a view of another type, so layout edits show up when the
 * holder is created.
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

public class OrderAdapter$ItemHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ItemHolder target;

  @UiThread
  public OrderAdapter$ItemHolder_ViewBinding(OrderAdapter.ItemHolder target, View source) {
    this.target = target;

    // The view is cast to ZQImageViewRoundOval, so the layout must declare that widget type at
    // this id for the setType and setRoundRadius calls in OrderAdapter.
    target.mOrderHeadIv = Utils.findRequiredViewAsType(source, R.id.item_order_head_iv, "field 'mOrderHeadIv'", ZQImageViewRoundOval.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.item_order_store_name_tv, "field 'mStoreNameTv'", TextView.class);
    target.mOrderStandartTv = Utils.findRequiredViewAsType(source, R.id.item_order_standart_tv, "field 'mOrderStandartTv'", TextView.class);
    target.mOrderCountTv = Utils.findRequiredViewAsType(source, R.id.item_order_count_tv, "field 'mOrderCountTv'", TextView.class);
    target.mOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.item_order_amount_tv, "field 'mOrderAmountTv'", TextView.class);
    target.mItemLlyt = Utils.findRequiredViewAsType(source, R.id.item_store_order_item_llyt, "field 'mItemLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderHeadIv = null;
    target.mStoreNameTv = null;
    target.mOrderStandartTv = null;
    target.mOrderCountTv = null;
    target.mOrderAmountTv = null;
    target.mItemLlyt = null;
  }
}
