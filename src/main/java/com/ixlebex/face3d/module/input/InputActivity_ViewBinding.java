/*
 * Connects InputActivity to its layout: nine required views are assigned to the activity's fields,
 * and three views get click listeners that call setSilence, back and start. Only the input_tip_iv
 * view is both a field and a click target. The three clickable views are kept here so that unbind
 * can remove their listeners. unbind throws if it is called a second time.
 */
package com.ixlebex.face3d.module.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CameraSurfacePreview;
import com.ixlebex.face3d.common.widget.CircleTextProgressbar;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  /**
   * Same view that is assigned to mSilenceIv, kept so that unbind can clear its listener.
   */
  private View viewSilence;

  /**
   * Kept only so that its listener can be cleared; no activity field receives it.
   */
  private View viewBack;

  /**
   * The input_start_llyt view, kept only for clearing its listener.
   */
  private View viewStart;

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    target.mCameraSurfacePreview = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'mCameraSurfacePreview'", CameraSurfacePreview.class);
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.input_left_iv, "field 'mLeftIv'", ImageView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.input_right_iv, "field 'mRightIv'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.input_progress_bar, "field 'mProgressBar'", CircleTextProgressbar.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.input_start_btn, "field 'mStartBtn'", CircleTextProgressbar.class);
    target.minputImg = Utils.findRequiredViewAsType(source, R.id.input_ing_llyt, "field 'minputImg'", LinearLayout.class);
    target.mCombinedIv = Utils.findRequiredViewAsType(source, R.id.input_combined_iv, "field 'mCombinedIv'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.input_tip_tv, "field 'mTipTv'", TextView.class);
    View view;
    // One lookup serves both the mSilenceIv field and the setSilence click, so the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.input_tip_iv, "field 'mSilenceIv' and method 'setSilence'");
    target.mSilenceIv = Utils.castView(view, R.id.input_tip_iv, "field 'mSilenceIv'", ImageView.class);
    viewSilence = view;
    // Debouncing drops rapid repeat taps before setSilence toggles the voice state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSilence();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_rlyt, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // start is triggered by the input_start_llyt container, not by mStartBtn, so disabling
    // mStartBtn does not block these clicks; the faceInPlace check in start guards them.
    view = Utils.findRequiredView(source, R.id.input_start_llyt, "method 'start'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail the check above.
    this.target = null;

    target.mCameraSurfacePreview = null;
    target.mLeftIv = null;
    target.mRightIv = null;
    target.mProgressBar = null;
    target.mStartBtn = null;
    target.minputImg = null;
    target.mCombinedIv = null;
    target.mTipTv = null;
    target.mSilenceIv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they capture
    // as target.
    viewSilence.setOnClickListener(null);
    viewSilence = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
