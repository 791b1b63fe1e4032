package com.ixlebex.face3d;

/**
 * Holds ResponseCallback, the root of the API callbacks: BaseApiRequest.SimpleApiCallback (and so
 * JsonRequestCallbackHolder.JsonResponseListener) is one.
 */
public class HttpCallback {

    public abstract static class ResponseCallback<T> implements BaseApiRequest.ApiCallback<T> {
    }
}
