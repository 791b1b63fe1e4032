/*
 * Connects RegisterFragment's annotated fields and click methods to views found under the root
 * passed to the constructor. Each view is looked up by id, with Utils failing when a required view
 * is missing or has the wrong type. The view is then assigned to its field, and debouncing click
 * listeners are attached for the agreement text, the verify-code button and the back image. The
 * three clicked views are kept so that unbind can detach their listeners after clearing every
 * field; unbind may run only once.
 */
package com.ixlebex.face3d.module.login.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * This and the next two fields exist only so unbind can remove their listeners.
   */
  private View view2131296320;

  private View view2131296466;

  private View view2131296781;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mRegisterTipTxt = Utils.findRequiredViewAsType(source, R.id.register_tip_txt, "field 'mRegisterTipTxt'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'mAgreementTv' and method 'goUserAgreement'");
    target.mAgreementTv = Utils.castView(view, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    view2131296320 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handed off, complementing isFastDoubleClick in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUserAgreement();
      }
    });
    target.mRegisterPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'mRegisterPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'getVerfyCode'");
    target.mGetVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerfyCode();
      }
    });
    // The back image has no field; it is looked up only to attach back().
    view = Utils.findRequiredView(source, R.id.register_back_img, "method 'back'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails the null check above.
    this.target = null;

    // Nulling the fields releases the fragment's references to a view hierarchy it no longer owns.
    target.mRegisterTipTxt = null;
    target.mAgreementTv = null;
    target.mRegisterPhoneEt = null;
    target.mGetVerifyCodeBtn = null;

    // Removing the listeners breaks the reference each anonymous listener holds back to the
    // fragment.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
