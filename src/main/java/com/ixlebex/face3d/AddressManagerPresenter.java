/*
 * Lets the address-list screen load addresses and delete one, using AddressManagerModel for both
 * requests and reporting to AddressManagerView. A successful delete does not edit the shown list;
 * it starts a new list request, so the view sees the change through the next showAddressList.
 * Failures follow the shared pattern: the login flow for RESPONSE_CODE_OUTTIME, and otherwise a
 * toast with the error text.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.AddressBean;
import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressManagerPresenter implements BasePresenter {

    private AddressManagerView mView;
    private AddressManagerModel mAddressManagerModel;

    public AddressManagerPresenter(AddressManagerView myAddressManagerView) {
        this.mView = myAddressManagerView;
        mAddressManagerModel = new AddressManagerModel();
    }

    @Override
    public void clear() {
        mAddressManagerModel.cancelRequests();
    }

    public void getAddressList() {
        // The list request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();

        mAddressManagerModel.requestAddressList(params, new RequestCallback<ArrayList<AddressBean>>() {
            @Override
            public void onStart() {
                // 发起请求显示加载View
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ArrayList<AddressBean> arrayList, String code) {
                mView.showAddressList(arrayList);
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
                // 错误显示错误网络提示
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    public void deleteAddressItem(long addressId) {
        HashMap<String, Object> param = new HashMap<>();
        // addressId is sent under the id key, the same key AddressManagerModel reads into
        // AddressBean.setId.
        param.put("id", addressId);

        mAddressManagerModel.deleteAddress(param, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // 发起请求显示加载View
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String content, String code) {
                // This is a chained reload, so its onStart shows the loading view again before the
                // new list arrives.
                getAddressList();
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
                // 错误显示错误网络提示
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }

        });
    }

}
