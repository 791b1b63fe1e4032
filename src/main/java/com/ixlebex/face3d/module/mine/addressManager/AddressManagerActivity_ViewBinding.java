/*
 * Assigns AddressManagerActivity's RecyclerView field from the source view by id, and clears it in
 * unbind, which can run only once.
 */
package com.ixlebex.face3d.module.mine.addressManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
    private AddressManagerActivity target;

    @UiThread
    public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
        this.target = target;

        // The lookup fails if the id is missing or the view is not a RecyclerView.
        target.mRclv = Utils.findRequiredViewAsType(source, R.id.address_manager_rclv, "field 'mRclv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManagerActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRclv = null;
    }
}
