/*
 * Butter Knife view binding for BiuFragment. The constructor finds each required view by id in the
 * fragment's view, casts it and stores it in a fragment field. The material library image also
 * gets a debounced click listener that calls showMaterialLibrary. unbind clears every field and
 * removes that listener, and fails if it is called a second time.
 */
package com.ixlebex.face3d.module.biu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.BiuView;
import com.ixlebex.face3d.common.widget.MyRecyclerView;

public class BiuFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a repeated unbind is detected.
   */
  private BiuFragment target;

  /**
   * Kept only so that unbind can remove the click listener it attaches.
   */
  private View modelListView;

  @UiThread
  public BiuFragment_ViewBinding(final BiuFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mVpTitleTxt = Utils.findRequiredViewAsType(source, R.id.main_title_txt, "field 'mVpTitleTxt'", TextView.class);
    target.mItmeNumTxt = Utils.findRequiredViewAsType(source, R.id.main_itme_num_txt, "field 'mItmeNumTxt'", TextView.class);
    target.mTagFragment = Utils.findRequiredViewAsType(source, R.id.main_tag_flyt, "field 'mTagFragment'", FrameLayout.class);
    target.mRootRlyt = Utils.findRequiredViewAsType(source, R.id.recycler_view_root_view, "field 'mRootRlyt'", RelativeLayout.class);
    target.emptyLlyt = Utils.findRequiredViewAsType(source, R.id.main_empty_llyt, "field 'emptyLlyt'", LinearLayout.class);
    target.mBiuView = Utils.findRequiredViewAsType(source, R.id.main_biu_view, "field 'mBiuView'", BiuView.class);
    target.mBiuFragmentView = Utils.findRequiredViewAsType(source, R.id.biu_fragment_rlyt, "field 'mBiuFragmentView'", RelativeLayout.class);
    target.mLoadModelRlyt = Utils.findRequiredViewAsType(source, R.id.main_load_model_rlyt, "field 'mLoadModelRlyt'", RelativeLayout.class);
    // One lookup serves both the mModelListIv field and the click handler, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.material_library_iv, "field 'mModelListIv' and method 'showMaterialLibrary'");
    target.mModelListIv = Utils.castView(view, R.id.material_library_iv, "field 'mModelListIv'", ImageView.class);
    modelListView = view;
    // The debounced listener suppresses rapid repeat clicks before calling the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMaterialLibrary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BiuFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mVpTitleTxt = null;
    target.mItmeNumTxt = null;
    target.mTagFragment = null;
    target.mRootRlyt = null;
    target.emptyLlyt = null;
    target.mBiuView = null;
    target.mBiuFragmentView = null;
    target.mLoadModelRlyt = null;
    target.mModelListIv = null;

    // Detaching the listener stops the view from holding the fragment after unbinding.
    modelListView.setOnClickListener(null);
    modelListView = null;
  }
}
