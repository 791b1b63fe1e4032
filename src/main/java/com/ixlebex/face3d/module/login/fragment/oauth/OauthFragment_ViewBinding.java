/*
 * Connects OauthFragment to its inflated layout. The constructor looks up each required view by id
 * and assigns the fragment's three view fields. It also attaches debounced click listeners that
 * call the six handler methods. unbind reverses all of this and clears the views it kept.
 */
package com.ixlebex.face3d.module.login.fragment.oauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class OauthFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which it serves as the marker that the bindings are gone.
   */
  private OauthFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View goLoginMainView;
  private View closeView;
  private View oauthButtonView;
  private View qqLoginView;
  private View wechatLoginView;
  private View blogLoginView;


  @UiThread
  public OauthFragment_ViewBinding(final OauthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method, for use in that error message.
    view = Utils.findRequiredView(source, R.id.go_login_main_tv, "field 'mGoLoginMainTv' and method 'goLoginMain'");
    target.mGoLoginMainTv = Utils.castView(view, R.id.go_login_main_tv, "field 'mGoLoginMainTv'", TextView.class);
    goLoginMainView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap calls the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLoginMain();
      }
    });
    // Looks up the view and casts it in one step. The cast fails with the given description if the
    // view type does not match.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.oauth_head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameOrPhoneTv = Utils.findRequiredViewAsType(source, R.id.name_or_phone_tv, "field 'mNameOrPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oauth_close_img, "method 'closePage'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_btn, "method 'oauth'");
    oauthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oauth();
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_qq_img, "method 'qqLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_wechat_img, "method 'wechatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_blog_img, "method 'blogLogin'");
    blogLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blogLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OauthFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other cleanup, so a repeated call fails at the check above.
    this.target = null;

    target.mGoLoginMainTv = null;
    target.mHeadImg = null;
    target.mNameOrPhoneTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that captures the fragment.
    goLoginMainView.setOnClickListener(null);
    goLoginMainView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    oauthButtonView.setOnClickListener(null);
    oauthButtonView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    blogLoginView.setOnClickListener(null);
    blogLoginView = null;
  }
}
