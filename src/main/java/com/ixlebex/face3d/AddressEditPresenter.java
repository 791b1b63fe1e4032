/*
 * Collects the fields of the address form into a parameter map and submits them through
 * AddressEditModel, either as a new address or as an update of an existing one. Both methods send
 * the same field keys, and the update also sends the existing address's id. Callback outcomes
 * become view calls: the loading view on start, a success notice, the login flow for
 * RESPONSE_CODE_OUTTIME, a toast for other failures, a network toast on transport errors, and
 * closing the loading view on parse errors. clear cancels both tagged requests in the model.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.AddressBean;
import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;

public class AddressEditPresenter implements BasePresenter {
    private AddressEditView mView;
    private AddressEditModel mAddAddressModel;

    public AddressEditPresenter(AddressEditView addAddressView) {
        this.mView = addAddressView;
        mAddAddressModel = new AddressEditModel();
    }

    @Override
    public void clear() {
        mAddAddressModel.cancelRequests();
    }

    public void addAddress(String username, String phone, String postcode, String address, int provinceCode, int cityCode, int districtCode, int isDefault) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("receiverName", username);
        params.put("receiverMobile", phone);
        // The postcode argument is sent under the receiverDistrict key, the same key
        // AddressManagerModel reads back into receiverDistrict.
        params.put("receiverDistrict", postcode);
        params.put("receiverAddress", address);
        params.put("addressProvinceId", provinceCode);
        params.put("addressCityId", cityCode);
        params.put("addressDistrictId", districtCode);
        // isDefault is passed through as an int; this code does not restrict its range.
        params.put("isDefault", isDefault);

        mAddAddressModel.addAddress(params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String content, String code) {
                mView.onAddAddressSuccess();
            }

            @Override
            public void onFailure(String errorDes, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    public void changeAddress(AddressBean bean, String username, String phone, String postcode, String address, int provinceCode, int cityCode, int districtCode, int isDefault) {
        HashMap<String, Object> params = new HashMap<>();
        // The bean must not be null; its id names the address to overwrite, while all other fields
        // come from the arguments and not from the bean.
        params.put("id", bean.getId());
        params.put("receiverName", username);
        params.put("receiverMobile", phone);
        params.put("receiverDistrict", postcode);
        params.put("receiverAddress", address);
        params.put("addressProvinceId", provinceCode);
        params.put("addressCityId", cityCode);
        params.put("addressDistrictId", districtCode);
        params.put("isDefault", isDefault);

        mAddAddressModel.updateAddress(params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String content, String code) {
                mView.onChangeAddressSuccess();
            }

            @Override
            public void onFailure(String errorDes, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }
}
