package com.ixlebex.face3d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds JsonResponseListener: a BaseApiRequest.SimpleApiCallback whose onSuccess hands the JSON
 * answer to handleResponse unless overridden.
 */
public class JsonRequestCallbackHolder {

    public abstract static class JsonResponseListener<T> extends BaseApiRequest.SimpleApiCallback<T> {

        @Override
        public void onSuccess(T response) throws JSONException {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject response) throws JSONException {
        }
    }
}
