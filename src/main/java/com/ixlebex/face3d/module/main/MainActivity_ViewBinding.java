/*
 * Binds MainActivity's required indicator_tab view, as a TabLayout, to mMainIndicatorTab; unbind
 * clears that field and the target.
 */
package com.ixlebex.face3d.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMainIndicatorTab = Utils.findRequiredViewAsType(source, R.id.indicator_tab, "field 'mMainIndicatorTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainIndicatorTab = null;
  }
}
