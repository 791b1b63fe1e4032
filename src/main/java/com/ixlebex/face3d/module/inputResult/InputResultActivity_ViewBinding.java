/*
 * Connects InputResultActivity's layout fields to views in the inflated layout and routes clicks
 * on the retry text to reInput. unbind undoes both and may run only once.
 */
package com.ixlebex.face3d.module.inputResult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class InputResultActivity_ViewBinding implements Unbinder {
  private InputResultActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewReInput;

  @UiThread
  public InputResultActivity_ViewBinding(final InputResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, and the message names the field.
    target.mLoadingLlyt = Utils.findRequiredViewAsType(source, R.id.input_result_loading_llyt, "field 'mLoadingLlyt'", LinearLayout.class);
    target.mSuccessLlyt = Utils.findRequiredViewAsType(source, R.id.input_result_success_llyt, "field 'mSuccessLlyt'", RelativeLayout.class);
    target.mFaildLlyt = Utils.findRequiredViewAsType(source, R.id.input_result_faild_llyt, "field 'mFaildLlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.input_result_resinput_tv, "method 'reInput'");
    viewReInput = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not start
    // InputActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reInput();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputResultActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLlyt = null;
    target.mSuccessLlyt = null;
    target.mFaildLlyt = null;

    // Removing the listener drops its reference to the activity held through target.
    viewReInput.setOnClickListener(null);
    viewReInput = null;
  }
}
