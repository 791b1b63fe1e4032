/*
 * Looks up the eight views of an address row in the row's view tree and stores them in the
 * matching fields of an AddressAdapter.ViewHolder, then clears those fields again in unbind.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name and
 * runs the constructor. unbind works once: it drops its own holder reference first, so a second
 * call throws instead of clearing twice.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; it becomes null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private AddressAdapter.ViewHolder holder;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is absent from the row layout or the view has a
    // different type, and it names the quoted field in that error.
    holder.mSurnameTv = Utils.findRequiredViewAsType(source, R.id.address_manager_surname_tv, "field 'mSurnameTv'", TextView.class);
    holder.mNameTv = Utils.findRequiredViewAsType(source, R.id.address_manager_name_tv, "field 'mNameTv'", TextView.class);
    holder.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.address_manager_phone_tv, "field 'mPhoneTv'", TextView.class);
    holder.mDetailTv = Utils.findRequiredViewAsType(source, R.id.address_manager_detail_tv, "field 'mDetailTv'", TextView.class);
    holder.mDeleteRlyt = Utils.findRequiredViewAsType(source, R.id.address_manager_delete_rlyt, "field 'mDeleteRlyt'", RelativeLayout.class);
    holder.mEditRlyt = Utils.findRequiredViewAsType(source, R.id.address_manager_edit_rlyt, "field 'mEditRlyt'", RelativeLayout.class);
    holder.mDefaultTv = Utils.findRequiredViewAsType(source, R.id.address_manager_default_tv, "field 'mDefaultTv'", TextView.class);
    holder.mContentLlyt = Utils.findRequiredViewAsType(source, R.id.address_manager_content_llyt, "field 'mContentLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field is nulled before the views are cleared, so any
    // later unbind sees null and throws.
    AddressAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mSurnameTv = null;
    holder.mNameTv = null;
    holder.mPhoneTv = null;
    holder.mDetailTv = null;
    holder.mDeleteRlyt = null;
    holder.mEditRlyt = null;
    holder.mDefaultTv = null;
    holder.mContentLlyt = null;
  }
}
