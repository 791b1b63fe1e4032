/*
 * Butter Knife binding that looks up the required share_beauty_txt TextView in the given root and
 * assigns it to WelcomeActivity.mShareBeautyTxt. unbind clears that field again.
 */
package com.ixlebex.face3d.module.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mShareBeautyTxt = Utils.findRequiredViewAsType(source, R.id.share_beauty_txt, "field 'mShareBeautyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    this.target = null;

    target.mShareBeautyTxt = null;
  }
}
