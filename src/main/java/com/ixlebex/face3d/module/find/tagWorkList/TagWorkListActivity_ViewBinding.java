/*
 * Binds TagWorkListActivity's single SwipeRecyclerView field from the layout and clears it on
 * unbind. No click listeners are registered. A second unbind throws IllegalStateException because
 * the first one has already set target to null.
 */
package com.ixlebex.face3d.module.find.tagWorkList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class TagWorkListActivity_ViewBinding implements Unbinder {
  private TagWorkListActivity target;

  @UiThread
  public TagWorkListActivity_ViewBinding(TagWorkListActivity target, View source) {
    this.target = target;

    // A required lookup, so binding throws if tag_work_list_srlv is absent from the layout.
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_work_list_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagWorkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
  }
}
