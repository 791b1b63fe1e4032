/*
 * Looks up the eight views of a work list row under the given source view and assigns them to the
 * matching WorkAdapter.ViewHolder fields. The constructor is annotated to run on the UI thread.
 * unbind nulls each field and drops the target, and it may be called only once per binding.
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

public class WorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkAdapter.ViewHolder target;

  @UiThread
  public WorkAdapter$ViewHolder_ViewBinding(WorkAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class; the quoted string names the field in that message.
    target.mHeadCIv = Utils.findRequiredViewAsType(source, R.id.work_list_head_iv, "field 'mHeadCIv'", CircleImageView.class);
    target.mListIv = Utils.findRequiredViewAsType(source, R.id.work_list_iv, "field 'mListIv'", RoundImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.work_list_title_tv, "field 'mTitleTv'", TextView.class);
    // The name TextView comes from an id ending in _iv. Any layout edit must keep that id on a
    // TextView, or this cast check fails.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.work_list_user_name_iv, "field 'mNameTv'", TextView.class);
    target.mPraiseIv = Utils.findRequiredViewAsType(source, R.id.work_list_praise_iv, "field 'mPraiseIv'", ImageView.class);
    target.mPraiseNumTv = Utils.findRequiredViewAsType(source, R.id.work_list_praise_num_tv, "field 'mPraiseNumTv'", TextView.class);
    target.mUserInfoLlyt = Utils.findRequiredViewAsType(source, R.id.work_list_user_info_llyt, "field 'mUserInfoLlyt'", LinearLayout.class);
    target.mPraiseLlyt = Utils.findRequiredViewAsType(source, R.id.work_list_praise_llyt, "field 'mPraiseLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadCIv = null;
    target.mListIv = null;
    target.mTitleTv = null;
    target.mNameTv = null;
    target.mPraiseIv = null;
    target.mPraiseNumTv = null;
    target.mUserInfoLlyt = null;
    target.mPraiseLlyt = null;
  }
}
