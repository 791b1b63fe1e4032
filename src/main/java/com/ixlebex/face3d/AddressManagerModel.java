/*
 * Loads the user's address list and deletes single addresses over HTTP, turning each JSON reply
 * into RequestCallback calls. Both requests are tagged so cancelRequests can drop them. On an OK
 * code, the list request turns each element of the content array into an AddressBean and delivers
 * the whole list, while the delete request delivers an empty string. Other codes go to onFailure
 * with the description text, and transport or parse problems map to onError and onParseError, each
 * forward skipped when the callback is null.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.AddressBean;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagerModel {
    public void cancelRequests() {
        // These tags must match setRequestTag in the two request methods.
        RequestManager.cancelRequest("request_address_list");
        RequestManager.cancelRequest("request_delete_address");
    }

    public void requestAddressList(HashMap<String, Object> params, final RequestCallback<ArrayList<AddressBean>> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.baseUrl + "address/list")
                .setRequestTag("request_address_list")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // optJSONArray yields null when content is missing or is not an array;
                            // the loop condition then stops at once and onSuccess receives an
                            // empty list.
                            JSONArray items = response.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<AddressBean> addressBeans = new ArrayList<>();
                            for (int i = 0; items != null && i < items.length(); i++) {
                                // getJSONObject throws JSONException if an element is not an
                                // object, which leaves handleResponse before any callback is made
                                // for this reply.
                                JSONObject item = items.getJSONObject(i);
                                AddressBean addressBean = new AddressBean();
                                // The opt getters fill in 0 or an empty string for missing fields,
                                // so a sparse item still becomes a bean; for example,
                                // {"id":5,"isDefault":1} gives id 5, isDefault 1, province, city
                                // and district ids 0, and an empty name, mobile, district and
                                // address.
                                addressBean.setId(item.optLong("id"));
                                addressBean.setReceiverName(item.optString("receiverName"));
                                addressBean.setReceiverMobile(item.optString("receiverMobile"));
                                addressBean.setReceiverDistrict(item.optString("receiverDistrict"));
                                addressBean.setReceiverAddress(item.optString("receiverAddress"));
                                addressBean.setIsDefault(item.optInt("isDefault"));
                                addressBean.setAddressProvinceId(item.optInt("addressProvinceId"));
                                addressBean.setAddressCityId(item.optInt("addressCityId"));
                                addressBean.setAddressDistrictId(item.optInt("addressDistrictId"));

                                // Beans keep the server's order: element i of the array becomes
                                // element i of the list.
                                addressBeans.add(addressBean);
                            }

                            if (callback != null) callback.onSuccess(addressBeans, code);
                        } else {
                            String errorDes = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(errorDes, code);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }


                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }
                }).build().execute();
    }

    public void deleteAddress(HashMap<String, Object> param, final RequestCallback<String> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.baseUrl + "address/delete")
                .setRequestTag("request_delete_address")
                .setParams(param)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // Deletion returns no data; AddressManagerPresenter reloads the list
                            // itself after this succeeds.
                            if (callback != null) callback.onSuccess("", code);
                        } else {
                            String errorDes = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(errorDes, code);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }
                }).build().execute();
    }
}
