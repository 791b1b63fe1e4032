/*
 * Finds the avatar image and the default label of a ModelsAdapter item by id and writes them into
 * the holder. unbind nulls both fields and may run only once; a second call throws.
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

public class ModelsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModelsAdapter.ViewHolder target;

  @UiThread
  public ModelsAdapter$ViewHolder_ViewBinding(ModelsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view is not a CircleImageView.
    target.item_models_iv = Utils.findRequiredViewAsType(source, R.id.item_models_iv, "field 'item_models_iv'", CircleImageView.class);
    target.mDefaultTv = Utils.findRequiredViewAsType(source, R.id.item_models_default_tv, "field 'mDefaultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_models_iv = null;
    target.mDefaultTv = null;
  }
}
