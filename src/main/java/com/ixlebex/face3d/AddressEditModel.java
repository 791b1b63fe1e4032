/*
 * Sends address create and update requests to the server and turns each JSON reply into
 * RequestCallback calls. Both methods build a request with HttpRequestBuilder, tag it so
 * cancelRequests can drop it by that tag, and execute it at once. A reply counts as success only
 * when its code field equals RESPONSE_CODE_OK; onSuccess then receives an empty string, because no
 * body content is read. Any other code goes to onFailure with the description field, and transport
 * and parse errors map to onError and onParseError, each forward skipped when the callback is
 * null.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class AddressEditModel {
    public void cancelRequests() {
        // These tags must match the ones set in addAddress and updateAddress; renaming one without
        // the other leaves that request impossible to cancel.
        RequestManager.cancelRequest("request_add_address");
        RequestManager.cancelRequest("request_change_address");
    }

    public void addAddress(HashMap<String, Object> params, final RequestCallback<String> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.baseUrl + "address/add")
                .setRequestTag("request_add_address")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        // optString returns an empty string instead of throwing when the key is
                        // absent, so a reply without a code reaches the comparison rather than
                        // crashing.
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // Success carries no data; callers only learn that the address was
                            // saved.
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
                        // The VolleyError is dropped; the callback learns only that the transport
                        // failed.
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }
                }).build().execute();
    }

    public void updateAddress(HashMap<String, Object> params, final RequestCallback<String> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.baseUrl + "address/update")
                .setRequestTag("request_change_address")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        // Same code check as in addAddress; the two methods differ only in URL and
                        // tag.
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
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
