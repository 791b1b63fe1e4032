/*
 * Success notices for the address form: one after an update, one after a new address is added.
 */
package com.ixlebex.face3d;

public interface AddressEditView extends BaseView {
    void onChangeAddressSuccess();

    void onAddAddressSuccess();
}
