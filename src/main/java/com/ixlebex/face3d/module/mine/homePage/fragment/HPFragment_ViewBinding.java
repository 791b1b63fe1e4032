/*
 * Binds the single SwipeRecyclerView of an HPFragment's layout into its mSwipeRecyclerView field,
 * throwing if the view is missing or has another type. unbind nulls that field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.ixlebex.face3d.module.mine.homePage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class HPFragment_ViewBinding implements Unbinder {
  private HPFragment target;

  @UiThread
  public HPFragment_ViewBinding(HPFragment target, View source) {
    this.target = target;

    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
  }
}
