/*
 * Wraps four account calls (logout, third-party bind info, unbind and bind), each built the same
 * way through ApiRequest.Builder with a tag and a SimpleApiCallback. Each callback passes start,
 * network error and parse error straight through to the caller's RequestCallback, which may be
 * null. On success it reads the code field: an OK code calls onSuccess, and any other code calls
 * onFailure with the description and code. Logout, unbind and bind send an empty string as success
 * data, while bind info parses the content into an Address.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.BaseApiRequest.SimpleApiCallback;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModel {

    /**
     * Only the logout tag is cancelled here; the bind-info, unbind and bind tags are left running.
     */
    public void cancelRequests() {
        RequestManager.cancel("request_logout");
    }

    /**
     * Sends the logout request. The server's content is ignored and success carries an empty
     * string.
     */
    public void requestLogout(HashMap<String, Object> params, final RequestCallback<String> callback) {
        new ApiRequest.Builder().setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "logout").setRequestTag("request_logout")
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
                parseLogoutResponse((JSONObject) o);
            }

            @Override
            public void onParseError() {
                if (null != callback) {
                    callback.onParseError();
                }
            }

            public void parseLogoutResponse(JSONObject response) {
                String status = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(status)) {
                    if (null != callback) {
                        callback.onSuccess("", status);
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

    /**
     * Fetches the account's third-party binding state and returns it packed into an Address
     * object.
     */
    public void requestThirdBindInfo(HashMap<String, Object> params, final RequestCallback<Address> callback) {
        new ApiRequest.Builder().setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "getThirdBindInfo").setRequestTag("request_third_bind_info")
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
                parseThirdBindResponse((JSONObject) o);
            }

            @Override
            public void onParseError() {
                if (null != callback) {
                    callback.onParseError();
                }
            }

            // The throws clause lets a content string that is not valid JSON escape from the
            // JSONObject constructor below through onSuccess.
            public void parseThirdBindResponse(JSONObject response) throws JSONException {
                String status = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                // The content is read before the status check but is only used when the code is
                // OK.
                String result = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(status)) {
                    // An OK code with empty content calls no callback method.
                    if (!StringUtils.isNull(result)) {
                        JSONObject object = new JSONObject(result);
                        Address address = new Address();
                        // Three binding values from the content object go into the district, city
                        // and province fields; a missing key leaves optString's empty string in
                        // its field.
                        address.setDistrict(object.optString("qq"));
                        address.setCity(object.optString("weiBo"));
                        address.setProvince(object.optString("weiXin"));
                        if (null != callback) {
                            callback.onSuccess(address, status);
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

    /**
     * Sends the unbind request; success carries an empty string.
     */
    public void requestUnbind(HashMap<String, Object> params, final RequestCallback<String> callback) {
        new ApiRequest.Builder().setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "unBind").setRequestTag("request_unbind")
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
                parseUnbindResponse((JSONObject) o);
            }

            @Override
            public void onParseError() {
                if (null != callback) {
                    callback.onParseError();
                }
            }

            public void parseUnbindResponse(JSONObject response) {
                String status = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(status)) {
                    if (null != callback) {
                        callback.onSuccess("", status);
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

    /**
     * Sends the bind request under the tag that requestUnbind also uses, so anything that cancels
     * by that tag drops both.
     */
    public void requestBind(HashMap<String, Object> params, final RequestCallback<String> callback) {
        new ApiRequest.Builder().setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "bind").setRequestTag("request_unbind")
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
                parseBindResponse((JSONObject) o);
            }

            @Override
            public void onParseError() {
                if (null != callback) {
                    callback.onParseError();
                }
            }

            public void parseBindResponse(JSONObject response) {
                String status = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(status)) {
                    if (null != callback) {
                        callback.onSuccess("", status);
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
