/*
 * ButterKnife binding for the comment sheet. The constructor finds the required views in the
 * inflated layout, assigns them to the fragment's fields and adds two debounced click handlers:
 * the input bar calls goComment and the close area calls close. unbind undoes this once, clearing
 * the fields and listeners; a second call throws IllegalStateException.
 */
package com.ixlebex.face3d.module.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class CommentBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private CommentBottomSheetDialogFragment target;

  /**
   * Keeps the clickable views so that unbind can remove their listeners.
   */
  private View inputView;

  private View closeView;

  @UiThread
  public CommentBottomSheetDialogFragment_ViewBinding(
      CommentBottomSheetDialogFragment target, View source) {
    this.target = target;

    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.comment_all_title_tv, "field 'mTotalTv'", TextView.class);
    View view;
    // One lookup gives both the mInputTv field and the click target. The description names both
    // and is used in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.comment_input_tv, "field 'mInputTv' and method 'goComment'");
    target.mInputTv = Utils.castView(view, R.id.comment_input_tv, "field 'mInputTv'", TextView.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
    target.mEmptyRlyt = Utils.findRequiredViewAsType(source, R.id.comment_empty_rlyt, "field 'mEmptyRlyt'", RelativeLayout.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    // The close area has no field in the fragment; only its listener is kept here.
    view = Utils.findRequiredView(source, R.id.comment_close_rlyt, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBottomSheetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so that a repeated unbind is caught by the check
    // above.
    this.target = null;

    target.mTotalTv = null;
    target.mInputTv = null;
    target.mEmptyRlyt = null;
    target.mSwipeRecyclerView = null;

    inputView.setOnClickListener(null);
    inputView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
