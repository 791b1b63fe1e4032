/*
 * Connects AddAddressActivity's view fields to views found by id in a source view, and sends
 * clicks on the default icon to setDefault and clicks on the district row to selectDistrict. The
 * constructor looks up each view and attaches click listeners that drop rapid repeat clicks.
 * unbind undoes this once by clearing the activity's fields and the two listeners, and a second
 * call throws.
 */
package com.ixlebex.face3d.module.mine.addAddress;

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

public class AddAddressActivity_ViewBinding implements Unbinder {
    /**
     * This stays set until unbind, and null marks the bindings as cleared.
     */
    private AddAddressActivity target;

    /**
     * These two views are kept only so their click listeners can be detached in unbind.
     */
    private View districtView;
    private View defaultView;

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is missing or the view has another type, and the
        // quoted text names the field in the error.
        target.mDistrictTv = Utils.findRequiredViewAsType(source, R.id.add_address_district_tv, "field 'mDistrictTv'", TextView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.add_address_name_et, "field 'mNameEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.add_address_phone_et, "field 'mPhoneEt'", EditText.class);
        target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.add_address_detail_et, "field 'mDetailTv'", EditText.class);
        // One view serves as both the mDefaultIv field and the click target, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.add_address_default_iv, "field 'mDefaultIv' and method 'setDefault'");
        target.mDefaultIv = Utils.castView(view, R.id.add_address_default_iv, "field 'mDefaultIv'", ImageView.class);
        defaultView = view;
        // Clicks that arrive in quick succession are ignored, so one tap toggles defaultFlag only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDefault();
            }
        });
        // The district row is only a click target, so no field receives it.
        view = Utils.findRequiredView(source, R.id.add_address_district_llyt, "method 'selectDistrict'");
        districtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDistrict();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // The target is cleared right after this check, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDistrictTv = null;
        target.mNameEt = null;
        target.mPhoneEt = null;
        target.mDetailTv = null;
        target.mDefaultIv = null;

        // The listeners are removed before the view references are dropped.
        defaultView.setOnClickListener(null);
        defaultView = null;
        districtView.setOnClickListener(null);
        districtView = null;
    }
}
