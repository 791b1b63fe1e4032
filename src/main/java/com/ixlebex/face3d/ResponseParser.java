package com.ixlebex.face3d;

import cn.caltelio.okhttp.convert.by;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

/**
 * The callback of a request (OkGo's AbsCallback role). parseResponse runs off the main thread;
 * the hooks run on the main thread. Each hook has several spellings: the short one (b, a) calls
 * the next, so a subclass overrides whichever it likes.
 */
public abstract class ResponseParser<T> implements by<T> {

    public abstract T parseResponse(HttpResponse response) throws IOException, JSONException;

    @Override
    public T a(Response response) throws IOException, JSONException {
        return parseResponse(new HttpResponse(response));
    }

    public void b(BaseRequest request) {
        onBefore(request);
    }

    public void onBefore(BaseRequest request) {
        onStart(request);
    }

    public void onStart(BaseRequest request) {
    }

    /** The request was not sent: no network and no cache to fall back on. */
    public void onNetworkDisconnected(BaseRequest request) {
    }

    public void a(T t, ApiRequestInfo requestInfo, HttpResponse response) {
        onSuccess(t, requestInfo, response);
    }

    public void onSuccess(T t, ApiRequestInfo requestInfo, HttpResponse response) {
    }

    /** A stored answer; it is handed on as a success without a response. */
    public void onCacheSuccess(T t, ApiRequestInfo requestInfo) {
        a(t, requestInfo, null);
    }

    public void a(ApiRequestInfo requestInfo, HttpResponse response, Exception e) {
        onError(requestInfo, response, e);
    }

    public void onError(ApiRequestInfo requestInfo, HttpResponse response, Exception e) {
    }

    /** The last call of a request, after its success or error. */
    public void a(T t, Exception e) {
        onAfter(t, e);
    }

    public void onAfter(T t, Exception e) {
        onFailure(t, e);
    }

    public void onFailure(T t, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
