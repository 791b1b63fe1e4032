/*
 * Routes every response error to onNetworkError, which does nothing unless a subclass overrides
 * it.
 */
package com.ixlebex.face3d;

/**
 * A JsonResponseCallback whose failures arrive as onNetworkError.
 */
public abstract class RequestListener extends JsonResponseCallback {

    @Override
    public void onResponseError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
        onNetworkError(requestInfo, finalResponse, e);
    }

    public void onNetworkError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
    }
}
