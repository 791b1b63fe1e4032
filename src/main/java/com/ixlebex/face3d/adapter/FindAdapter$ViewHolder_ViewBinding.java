/*
 * Gives a FindAdapter.ViewHolder its views by finding each of eleven children of the row by id and
 * storing them in the holder's fields. unbind nulls those fields again. The constructor must run
 * on the UI thread, and unbind may run only once for each binding object. After that, a call
 * throws IllegalStateException.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.common.widget.RoundImageView;

public class FindAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Setting it to null in unbind marks this binding as spent.
   */
  private FindAdapter.ViewHolder target;

  @UiThread
  public FindAdapter$ViewHolder_ViewBinding(FindAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws, with the quoted field name in its message, when the id is missing from
    // item_find or the view is not of the requested class. So the layout has to provide every id
    // below with a matching type.
    target.mHeadCIv = Utils.findRequiredViewAsType(source, R.id.find_list_head_iv, "field 'mHeadCIv'", CircleImageView.class);
    target.mListIv = Utils.findRequiredViewAsType(source, R.id.find_list_iv, "field 'mListIv'", RoundImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.find_list_title_tv, "field 'mTitleTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.find_list_user_name_iv, "field 'mNameTv'", TextView.class);
    target.mPraiseIv = Utils.findRequiredViewAsType(source, R.id.find_list_praise_iv, "field 'mPraiseIv'", ImageView.class);
    target.mPraiseNumTv = Utils.findRequiredViewAsType(source, R.id.find_list_praise_num_tv, "field 'mPraiseNumTv'", TextView.class);
    target.mUserInfoLlyt = Utils.findRequiredViewAsType(source, R.id.find_list_user_info_llyt, "field 'mUserInfoLlyt'", LinearLayout.class);
    target.mPraiseLlyt = Utils.findRequiredViewAsType(source, R.id.find_list_praise_llyt, "field 'mPraiseLlyt'", LinearLayout.class);
    target.mFocusIv = Utils.findRequiredViewAsType(source, R.id.find_focus_statu_iv, "field 'mFocusIv'", ImageView.class);
    target.mFocusStatuTv = Utils.findRequiredViewAsType(source, R.id.find_focus_statu_tv, "field 'mFocusStatuTv'", TextView.class);
    // mFocusStatuRlyt is requested as a LinearLayout because the holder field is declared with
    // that type. The two must change together.
    target.mFocusStatuRlyt = Utils.findRequiredViewAsType(source, R.id.find_focus_statu_rlyt, "field 'mFocusStatuRlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAdapter.ViewHolder target = this.target;
    // Without this check, a second unbind would quietly do nothing instead of reporting the
    // misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's hold on the row's views once the binding is undone.
    target.mHeadCIv = null;
    target.mListIv = null;
    target.mTitleTv = null;
    target.mNameTv = null;
    target.mPraiseIv = null;
    target.mPraiseNumTv = null;
    target.mUserInfoLlyt = null;
    target.mPraiseLlyt = null;
    target.mFocusIv = null;
    target.mFocusStatuTv = null;
    target.mFocusStatuRlyt = null;
  }
}
