/*
 * Fills NewsFragment's swipe-list field from the view with id news_srlv under the given root, and
 * nulls that field on unbind. unbind drops its target first, so a second call throws
 * IllegalStateException.
 */
package com.ixlebex.face3d.module.mine.myNews.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails at once if the layout has no view with this id or the
    // view is not a SwipeRecyclerView.
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
  }
}
