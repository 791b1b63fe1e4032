/*
 * Attaches LoginMianFragment's views for ButterKnife. Four views are looked up in the given root
 * and assigned to the fragment's fields. Eight clickable views get debouncing listeners that call
 * the matching fragment method. The required lookup variants are used, so a layout missing one of
 * these ids fails at bind time rather than leaving a null field. Each clickable view is kept in
 * its own field so unbind can detach its listener.
 */
package com.ixlebex.face3d.module.login.fragment.loginMian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class LoginMianFragment_ViewBinding implements Unbinder {
  private LoginMianFragment target;

  /**
   * These eight fields are held only so that unbind can clear their listeners.
   */
  private View loginCloseView;
  private View loginBtnView;
  private View lookPswView;
  private View registerView;
  private View forgetPswView;
  private View qqLoginView;
  private View wechatLoginView;
  private View blogLoginView;

  @UiThread
  public LoginMianFragment_ViewBinding(final LoginMianFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEditText'", EditText.class);
    target.mPswEditText = Utils.findRequiredViewAsType(source, R.id.psw_et, "field 'mPswEditText'", EditText.class);
    target.mLookPswIv = Utils.findRequiredViewAsType(source, R.id.look_psw_iv, "field 'mLookPswIv'", ImageView.class);
    // login_btn is both a field and a click target, so it is found once as a plain View, cast to
    // Button for mLoginBtn, and given the listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'login'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap does not call login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_close_img, "method 'closePage'");
    loginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_psw_rlyt, "method 'lookPsw'");
    lookPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_txt, "method 'goRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw_txt, "method 'forgetPsw'");
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq_img, "method 'qqLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat_img, "method 'wechatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_blog_img, "method 'blogLogin'");
    blogLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.blogLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so that the field can be cleared first, making a second
    // unbind throw, while the fragment's fields are still nulled through the local.
    LoginMianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mPswEditText = null;
    target.mLookPswIv = null;
    target.mLoginBtn = null;

    // Removing each listener drops the reference the view holds to the fragment through the
    // anonymous listener.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginCloseView.setOnClickListener(null);
    loginCloseView = null;
    lookPswView.setOnClickListener(null);
    lookPswView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    blogLoginView.setOnClickListener(null);
    blogLoginView = null;
  }
}
