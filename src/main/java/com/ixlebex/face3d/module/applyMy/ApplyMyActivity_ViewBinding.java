/*
 * Butter Knife view binding for ApplyMyActivity. The constructor finds each required view by id in
 * the source view, casts it, stores it in the activity's fields and attaches debounced click
 * listeners that call the activity's handler methods. The three clickable views are kept here so
 * that unbind can remove their listeners after clearing the activity's fields. unbind may run only
 * once.
 */
package com.ixlebex.face3d.module.applyMy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.BiuView;
import com.syvitec.mvclib.MVCGLView;

public class ApplyMyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private ApplyMyActivity target;

  private View shareView;
  private View collectView;
  private View materialLibraryView;


  @UiThread
  public ApplyMyActivity_ViewBinding(final ApplyMyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted description is used in that error message.
    target.mMVCGLView = Utils.findRequiredViewAsType(source, R.id.apply_my_surface_view, "field 'mMVCGLView'", MVCGLView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.apply_my_title_txt, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_my_share_img, "field 'mShareIv' and method 'goShare'");
    target.mShareIv = Utils.castView(view, R.id.apply_my_share_img, "field 'mShareIv'", ImageView.class);
    // Kept only so that unbind can remove the click listener.
    shareView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so goShare is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShare();
      }
    });

    view = Utils.findRequiredView(source, R.id.apply_my_collet_img, "field 'mCollectIv' and method 'goCollectOrDismiss'");
    target.mCollectIv = Utils.castView(view, R.id.apply_my_collet_img, "field 'mCollectIv'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCollectOrDismiss();
      }
    });

    target.mBiuView = Utils.findRequiredViewAsType(source, R.id.apply_my_biu_view, "field 'mBiuView'", BiuView.class);
    target.mTagFragment = Utils.findRequiredViewAsType(source, R.id.apply_my_tag_flyt, "field 'mTagFragment'", FrameLayout.class);
    target.mTouchFragment = Utils.findRequiredViewAsType(source, R.id.apply_my_ontouch_flyt, "field 'mTouchFragment'", FrameLayout.class);
    // This view is bound to a method only, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.apply_my_material_library_iv, "method 'showMaterialLibrary'");
    materialLibraryView = view;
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
    ApplyMyActivity target = this.target;
    // A second unbind fails here instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMVCGLView = null;
    target.mTitleTv = null;
    target.mShareIv = null;
    target.mCollectIv = null;
    target.mBiuView = null;
    target.mTagFragment = null;
    target.mTouchFragment = null;

    // Removing the listeners drops their references to the activity, so a view that outlives it
    // does not keep it reachable.
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    materialLibraryView.setOnClickListener(null);
    materialLibraryView = null;
  }
}
