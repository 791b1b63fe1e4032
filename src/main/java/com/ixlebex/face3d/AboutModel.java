/*
 * Sends the terms-address request with the caller's parameters and turns the server's JSON reply
 * into calls on a RequestCallback. The anonymous SimpleApiCallback passes start, network error and
 * parse error straight through. On success it reads the code field and calls onSuccess with the
 * content string when the code is OK, or onFailure with the description otherwise. The request
 * carries a tag so cancelRequests can drop it.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.BaseApiRequest.SimpleApiCallback;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutModel {

    /**
     * Cancels by the same tag that requestTermsAddress sets, so only requests sent with that tag
     * are dropped.
     */
    public void cancelRequests() {
        RequestManager.cancel("request_terms_addr_list");
    }

    /**
     * The callback may be null, and every forward below checks it first.
     */
    public void requestTermsAddress(HashMap<String, Object> params, final RequestCallback<String> callback) {
        new ApiRequest.Builder().setRequestUrl(ApiConfig.TERMS_BASE_URL + "termsAddr").setRequestTag("request_terms_addr_list")
                .setParams(params).setCallback(new SimpleApiCallback() {

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (null != callback) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Object o) throws JSONException {
                // The success payload is cast to JSONObject before it is parsed.
                parseTermsResponse((JSONObject) o);
            }

            @Override
            public void onParseError() {
                if (null != callback) {
                    callback.onParseError();
                }
            }

            public void parseTermsResponse(JSONObject response) {
                String status = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(status)) {
                    String result = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                    // When the code is OK but the content is empty by StringUtils.isNull, no
                    // callback method runs, so the caller gets neither success nor failure.
                    if (!StringUtils.isNull(result)) {
                        if (null != callback) {
                            callback.onSuccess(result, status);
                        }
                    }
                } else {
                    String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                    if (null != callback) {
                        callback.onFailure(des, status);
                    }
                }
            }

        }).build().execute();
    }

}
