/*
 * Connects FindFragment's annotated fields and click methods to views in its inflated layout. The
 * constructor looks up each required view by id, casts it, assigns it to the fragment, and
 * attaches click listeners that forward to the fragment's handlers. unbind reverses all of this,
 * and the two clickable views are kept so their listeners can be cleared.
 */
package com.ixlebex.face3d.module.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View recommendTabView;

  private View attentionTabView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails and its message includes the
    // given description.
    view = Utils.findRequiredView(source, R.id.find_recommend_tab_layout, "field 'mRecommendTab' and method 'onClickRecommentTab'");
    target.mRecommendTab = Utils.castView(view, R.id.find_recommend_tab_layout, "field 'mRecommendTab'", TextView.class);
    recommendTabView = view;
    // The debouncing listener ignores a further click until the main thread re-enables clicks, so
    // a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecommentTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_attention_tab_layout, "field 'mAttentionTab' and method 'onClickAttentionTab'");
    target.mAttentionTab = Utils.castView(view, R.id.find_attention_tab_layout, "field 'mAttentionTab'", TextView.class);
    attentionTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttentionTab();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.find_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendTab = null;
    target.mAttentionTab = null;
    // After this, FindFragment's click handlers see a null mViewPager, and their null check makes
    // them do nothing.
    target.mViewPager = null;

    recommendTabView.setOnClickListener(null);
    recommendTabView = null;
    attentionTabView.setOnClickListener(null);
    attentionTabView = null;
  }
}
