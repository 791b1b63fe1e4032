/*
 * Wires SetPswActivity's annotated fields and click methods to views under the given root. Five
 * fields are looked up by id and cast to their declared types. Debouncing listeners route taps on
 * the confirm button, the back image and the two eye-icon containers to sure, back, lookPsw and
 * lookPswAgain. The four clicked views are retained so unbind can detach their listeners after
 * clearing the activity's fields; unbind throws if bindings were already cleared.
 */
package com.ixlebex.face3d.module.login.setPsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  /**
   * This and the next three fields are held only so unbind can remove their listeners.
   */
  private View view2131296774;

  private View view2131296771;

  private View view2131296673;

  private View view2131296671;

  @UiThread
  public SetPswActivity_ViewBinding(final SetPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // naming the field in its message.
    target.mPswTipTxt = Utils.findRequiredViewAsType(source, R.id.psw_tip_txt, "field 'mPswTipTxt'", TextView.class);
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.psw_et, "field 'mPswEt'", EditText.class);
    target.mPswAgainEt = Utils.findRequiredViewAsType(source, R.id.psw_again_et, "field 'mPswAgainEt'", EditText.class);
    target.mLookPswIv = Utils.findRequiredViewAsType(source, R.id.look_psw_iv, "field 'mLookPswIv'", ImageView.class);
    target.mLookPswAgainIv = Utils.findRequiredViewAsType(source, R.id.look_psw_again_iv, "field 'mLookPswAgainIv'", ImageView.class);
    // The confirm view is both the mSureBtn field and the target of sure(), so a single lookup
    // serves both before it is cast to TextView.
    view = Utils.findRequiredView(source, R.id.psw_sure_btn, "field 'mSureBtn' and method 'sure'");
    target.mSureBtn = Utils.castView(view, R.id.psw_sure_btn, "field 'mSureBtn'", TextView.class);
    view2131296774 = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handed
    // off, which limits repeated calls to sure().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // The back image and the two eye-icon containers have no fields; they are looked up only to
    // attach their click methods.
    view = Utils.findRequiredView(source, R.id.psw_back_img, "method 'back'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_psw_rlyt, "method 'lookPsw'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_psw_again_rlyt, "method 'lookPswAgain'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookPswAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any further unbind call fails the null check above.
    this.target = null;

    // Dropping the field references releases the views the activity no longer needs.
    target.mPswTipTxt = null;
    target.mPswEt = null;
    target.mPswAgainEt = null;
    target.mLookPswIv = null;
    target.mLookPswAgainIv = null;
    target.mSureBtn = null;

    // Removing each listener breaks the reference its anonymous class holds back to the activity.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
  }
}
