/*
 * Binds a FindSubFragment's views to its fields and wires two click handlers, then undoes all of
 * it in unbind. The constructor looks up each required view in the source view by id and assigns
 * it to the fragment's fields. The two clickable views are also kept in fields here so that unbind
 * can clear their listeners. unbind may run only once: a second call throws, because the first one
 * sets target to null.
 */
package com.ixlebex.face3d.module.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.common.widget.tagLayout.TagFlowLayout;

public class FindSubFragment_ViewBinding implements Unbinder {
  private FindSubFragment target;

  /**
   * Same view that is assigned to mTipTv, kept so that unbind can remove its click listener.
   */
  private View viewTipTv;

  /**
   * Kept only so that its listener can be cleared; no fragment field receives this view.
   */
  private View viewAllTags;

  @UiThread
  public FindSubFragment_ViewBinding(final FindSubFragment target, View source) {
    this.target = target;

    target.mRecommendTagLlyt = Utils.findRequiredViewAsType(source, R.id.recommend_tags_llyt, "field 'mRecommendTagLlyt'", LinearLayout.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.find_sub_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mEmptyRlyt = Utils.findRequiredViewAsType(source, R.id.find_sub_empty_rlyt, "field 'mEmptyRlyt'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.find_sub_tip_tv, "field 'mTipTv' and method 'tipTv'");
    target.mTipTv = Utils.castView(view, R.id.find_sub_tip_tv, "field 'mTipTv'", TextView.class);
    viewTipTv = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach tipTv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipTv();
      }
    });
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.find_work_list_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.find_sub_all_tag_iv, "method 'showAllTags'");
    viewAllTags = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllTags();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the null check above instead of nulling the
    // fields twice.
    this.target = null;

    target.mRecommendTagLlyt = null;
    target.mTagFlowLayout = null;
    target.mEmptyRlyt = null;
    target.mTipTv = null;
    target.mSwipeRecyclerView = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which they capture
    // as target.
    viewTipTv.setOnClickListener(null);
    viewTipTv = null;
    viewAllTags.setOnClickListener(null);
    viewAllTags = null;
  }
}
