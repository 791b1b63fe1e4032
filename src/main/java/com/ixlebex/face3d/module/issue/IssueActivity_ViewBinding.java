/*
 * Binds IssueActivity's edit text, image, publish button and tag layout to views in the inflated
 * layout, and routes publish-button clicks to issue. unbind clears all of these and may run only
 * once.
 */
package com.ixlebex.face3d.module.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.ZQImageViewRoundOval;
import com.ixlebex.face3d.common.widget.tagLayout.TagFlowLayout;

public class IssueActivity_ViewBinding implements Unbinder {
  private IssueActivity target;

  /**
   * Kept so unbind can detach the click listener from the publish button.
   */
  private View viewIssueBtn;

  @UiThread
  public IssueActivity_ViewBinding(final IssueActivity target, View source) {
    this.target = target;

    View view;
    target.mIssueEt = Utils.findRequiredViewAsType(source, R.id.issue_et, "field 'mIssueEt'", EditText.class);
    target.mIssueIv = Utils.findRequiredViewAsType(source, R.id.issue_iv, "field 'mIssueIv'", ZQImageViewRoundOval.class);
    // The publish button is both a field and a click target, so it is looked up once and then cast
    // to Button for the field.
    view = Utils.findRequiredView(source, R.id.issue_btn, "field 'mIssueBtn' and method 'issue'");
    target.mIssueBtn = Utils.castView(view, R.id.issue_btn, "field 'mIssueBtn'", Button.class);
    viewIssueBtn = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not call issue
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.issue();
      }
    });
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.issue_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIssueEt = null;
    target.mIssueIv = null;
    target.mIssueBtn = null;
    target.mTagFlowLayout = null;

    // Removing the listener drops its reference to the activity held through target.
    viewIssueBtn.setOnClickListener(null);
    viewIssueBtn = null;
  }
}
