/*
 * Connects AboutActivity to its inflated layout. The constructor looks up the version TextView and
 * the four clickable rows by id, keeps each row, and attaches debouncing click listeners that call
 * checkVersion, privacyPolicy, termsService and termsUser. unbind reverses this, and the stored
 * row references are what let it remove the listeners.
 */
package com.ixlebex.face3d.module.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private AboutActivity target;

  private View checkVersionView;

  private View privacyPolicyView;

  private View termsServiceView;

  private View termsUserView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the quoted field or method when the id is
    // absent or has the wrong type, so every id must exist in the layout.
    target.mVersionCodeTv = Utils.findRequiredViewAsType(source, R.id.about_version_code_tv, "field 'mVersionCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_check_version_llyt, "method 'checkVersion'");
    checkVersionView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap does not run checkVersion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy_llyt, "method 'privacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_terms_service_llyt, "method 'termsService'");
    termsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsService();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_terms_user_llyt, "method 'termsUser'");
    termsUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionCodeTv = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the activity.
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    termsServiceView.setOnClickListener(null);
    termsServiceView = null;
    termsUserView.setOnClickListener(null);
    termsUserView = null;
  }
}
