/*
 * Adapts JsonResponseCallback's two hooks by casting their arguments and calling overloads typed
 * as RequestInfo and ResponseInfo, which subclasses implement instead.
 */
package com.ixlebex.face3d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JsonResponseCallback with the call and answer typed as RequestInfo and ResponseInfo.
 */
public abstract class JsonRequestCallback extends JsonResponseCallback {

    @Override
    public void onJsonSuccess(JSONObject response, ApiRequestInfo requestInfo) throws JSONException {
        onJsonSuccess(response, (RequestInfo) requestInfo);
    }

    @Override
    public void onResponseError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
        // HttpResponse implements ResponseInfo, so that cast holds for any response, null
        // included. The overload below does nothing unless it is overridden.
        onResponseError((RequestInfo) requestInfo, (ResponseInfo) finalResponse, e);
    }

    public abstract void onJsonSuccess(JSONObject response, RequestInfo requestInfo) throws JSONException;

    public void onResponseError(RequestInfo requestInfo, ResponseInfo responseInfo, Exception e) {
    }
}
