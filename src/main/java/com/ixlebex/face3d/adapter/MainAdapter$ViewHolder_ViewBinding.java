/*
 * Looks up the five child views of a MainAdapter item by resource id and stores them in the
 * holder's fields, then sets those fields back to null on unbind. The constructor has to run
 * before the holder's views are used. unbind works once; a second call finds the target already
 * cleared and throws.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.syvitec.mvclib.MVCGLView;

public class MainAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays non-null from construction until unbind, and null marks a
   * released binding.
   */
  private MainAdapter.ViewHolder target;

  @UiThread
  public MainAdapter$ViewHolder_ViewBinding(MainAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or holds a view of
    // another type. A layout change therefore fails here and not later as a null field.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.item_main_mvcgl_view, "field 'mSurfaceView'", MVCGLView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.item_main_tag_flyt, "field 'mFrameLayout'", FrameLayout.class);
    target.mMiddlePositionRlyt = Utils.findRequiredViewAsType(source, R.id.item_middle_position_rlyt, "field 'mMiddlePositionRlyt'", RelativeLayout.class);
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.main_share_img, "field 'mShareImg'", ImageView.class);
    target.mCollectImg = Utils.findRequiredViewAsType(source, R.id.main_collet_img, "field 'mCollectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mFrameLayout = null;
    target.mMiddlePositionRlyt = null;
    target.mShareImg = null;
    target.mCollectImg = null;
  }
}
