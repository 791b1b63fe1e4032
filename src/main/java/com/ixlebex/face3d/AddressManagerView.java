/*
 * Receives the parsed address list from AddressManagerPresenter; the list can be empty.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.AddressBean;

import java.util.ArrayList;

public interface AddressManagerView extends BaseView {
    void showAddressList(ArrayList<AddressBean> addressList);
}
