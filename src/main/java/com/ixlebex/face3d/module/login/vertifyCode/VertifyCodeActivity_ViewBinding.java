/*
 * Wires VertifyCodeActivity's views and click handlers with ButterKnife. Each required view is
 * looked up in the source view, cast to its field type and stored on the activity. Three views get
 * listeners that call getVerfyCode, checkVertifyCode and back. The clicked views are kept in
 * fields so that unbind can detach their listeners later.
 */
package com.ixlebex.face3d.module.login.vertifyCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.vertifyVode.VerificationCodeView;

public class VertifyCodeActivity_ViewBinding implements Unbinder {
  private VertifyCodeActivity target;

  private View timerView;

  private View sureBtnView;

  private View backView;

  @UiThread
  public VertifyCodeActivity_ViewBinding(final VertifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mVertifyCodeTipTxt = Utils.findRequiredViewAsType(source, R.id.vertify_code_tip_txt, "field 'mVertifyCodeTipTxt'", TextView.class);
    target.mVertifyCodePhoneTv = Utils.findRequiredViewAsType(source, R.id.vertify_code_phone_tv, "field 'mVertifyCodePhoneTv'", TextView.class);
    // findRequiredView is used here instead of the typed lookup because the same view fills the
    // mTimerTv field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.vertify_code_timer_tv, "field 'mTimerTv' and method 'getVerfyCode'");
    target.mTimerTv = Utils.castView(view, R.id.vertify_code_timer_tv, "field 'mTimerTv'", TextView.class);
    timerView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the current
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerfyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code_sure_btn, "field 'mSureBtn' and method 'checkVertifyCode'");
    target.mSureBtn = Utils.castView(view, R.id.verify_code_sure_btn, "field 'mSureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkVertifyCode();
      }
    });
    target.mVerificationView = Utils.findRequiredViewAsType(source, R.id.view_verification, "field 'mVerificationView'", VerificationCodeView.class);
    // The back image has no field on the activity; it is looked up only so it can carry the click
    // listener.
    view = Utils.findRequiredView(source, R.id.vertify_code_back_img, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VertifyCodeActivity target = this.target;
    // Nulling the target first means a second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVertifyCodeTipTxt = null;
    target.mVertifyCodePhoneTv = null;
    target.mTimerTv = null;
    target.mSureBtn = null;
    target.mVerificationView = null;

    // The listeners hold the target activity, so they are removed before the view references are
    // dropped.
    timerView.setOnClickListener(null);
    timerView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
