/*
 * Wires AccountSecurityActivity to its layout. The constructor finds the phone TextView and the
 * three bind-label TextViews, then the logout TextView, the password row and the three third-party
 * rows. Each clickable view gets a debouncing listener that calls the matching activity method.
 * unbind clears the activity fields, removes every listener and drops the stored views, and it may
 * run only once.
 */
package com.ixlebex.face3d.module.mine.accountSecurity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null here means the bindings were cleared.
   */
  private AccountSecurityActivity target;

  private View changePswView;

  private View wechatView;

  private View qqView;

  private View blogView;

  private View logoutView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from the layout or has the wrong type, so
    // the layout must contain all of these ids.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.account_security_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mWechatTv = Utils.findRequiredViewAsType(source, R.id.account_change_security_wechat_tv, "field 'mWechatTv'", TextView.class);
    target.mQQTv = Utils.findRequiredViewAsType(source, R.id.account_change_security_qq_tv, "field 'mQQTv'", TextView.class);
    target.mBlogTv = Utils.findRequiredViewAsType(source, R.id.account_change_security_blog_tv, "field 'mBlogTv'", TextView.class);
    // One lookup serves two uses: castView checks that the view is a TextView for mLogoutBtn, and
    // the same view gets the logout listener.
    view = Utils.findRequiredView(source, R.id.account_change_security_logout_tv, "field 'mLogoutBtn' and method 'logout'");
    target.mLogoutBtn = Utils.castView(view, R.id.account_change_security_logout_tv, "field 'mLogoutBtn'", TextView.class);
    logoutView = view;
    // Debouncing keeps a rapid double tap from calling logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_change_security_psw_llyt, "method 'changePsw'");
    changePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_change_security_wechat_llyt, "method 'wechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_change_security_qq_llyt, "method 'qq'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qq();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_change_security_blog_llyt, "method 'blog'");
    blogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so the activity no longer holds the views after unbinding.
    target.mPhoneTv = null;
    target.mWechatTv = null;
    target.mQQTv = null;
    target.mBlogTv = null;
    target.mLogoutBtn = null;

    // Each click view loses its listener before its reference is dropped, because the listeners
    // capture the activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
    changePswView.setOnClickListener(null);
    changePswView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    blogView.setOnClickListener(null);
    blogView = null;
  }
}
