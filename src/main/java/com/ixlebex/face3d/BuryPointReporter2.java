/*
 * Posts tracking parameters through ApiRequest to two paths under the same base URL, tagging each
 * request so cancelRequests can drop either one while it is in flight. The plain event call
 * ignores every outcome. The exception call reads the response code field and calls the caller's
 * callback only when that code equals the success code. Errors, parse failures and other codes
 * never reach the callback here.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracking events to two endpoints. Regular events are fire-and-forget; an exception
 * report's success is handed to its callback.
 */
public class BuryPointReporter2 {

    //上传埋点
    public void reportBuryPoint(final HashMap<String, Object> params, final ResultCallback<LoginResult> callback) {
        // The tag set here is the string that cancelRequests passes to ApiRequest.cancelRequest,
        // so the two must change together.
        new ApiRequest.Builder().setRequestUrl(ApiConfig.BURY_POINT_URL + "add").setRequestTag("request_bury_point").setParams(params).setCallback(new ApiRequest.SimpleApiCallback() {
            @Override
            public void onSuccess(final Object result) throws JSONException {
                // onSuccess receives a plain Object, and the cast expects the response to be a
                // JSONObject; any other type throws ClassCastException.
                handleSuccess((JSONObject) result);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(final JSONObject result) {

            }

            @Override
            public void onError(final VolleyError error) {

            }

            @Override
            public void onParseError() {
            }
        }).build().execute();
    }

    //上传异常埋点
    public void reportExceptionBuryPoint(final HashMap<String, Object> params, final ResultCallback<LoginResult> callback) {
        new ApiRequest.Builder().setRequestUrl(ApiConfig.BURY_POINT_URL + "addException").setRequestTag("request_exception_bury_point").setParams(params).setCallback(new ApiRequest.SimpleApiCallback() {
            @Override
            public void onSuccess(final Object result) throws JSONException {
                handleSuccess((JSONObject) result);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(final JSONObject result) {
                // optString returns a string even when the key is missing, so the comparison below
                // needs no null check; calling equals on the success constant keeps that side
                // non-null as well.
                String code = result.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                    // The callback receives a null result and the raw code string; no other branch
                    // of this request calls it.
                    callback.onSuccess(null, code);
                }
            }

            @Override
            public void onError(final VolleyError error) {

            }

            @Override
            public void onParseError() {
            }
        }).build().execute();
    }


    /**
     * Cancels by the same two tags set on the requests above, so both kinds of report are dropped
     * together.
     */
    public void cancelRequests() {
        ApiRequest.cancelRequest("request_bury_point");
        ApiRequest.cancelRequest("request_exception_bury_point");
    }
}
