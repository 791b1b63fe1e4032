/*
 * Turns an answer body into a JSONObject and routes each outcome to its own hook. onStart goes to
 * onRequestStart, a parsed object goes to the abstract onJsonResponse, and errors split on whether
 * they are JSONExceptions. Each error hook forwards to a second, empty hook by default, so
 * subclasses can override at either level.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A callback whose answer is a JSON object. A body that is not JSON goes to onJsonParseError
 * (then onJsonError); any other failure to onRequestError (then onResponseError).
 */
public abstract class BaseJsonCallback extends ResponseParser<JSONObject> {

    @Override
    public JSONObject parseResponse(HttpResponse response) throws IOException, JSONException {
        // Decodes the whole body as UTF-8. Text that is not a JSON object, such as "[1]" or "ok",
        // makes the JSONObject constructor throw JSONException.
        return new JSONObject(new String(response.getBody().getBytes(), "UTF-8"));
    }

    @Override
    public void onStart(BaseRequest request) {
        onRequestStart(request);
    }

    @Override
    public void onSuccess(JSONObject response, ApiRequestInfo requestInfo, HttpResponse finalResponse) {
        onJsonResponse(response, requestInfo, finalResponse);
    }

    @Override
    public void onError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
        // Only JSONException takes the parse path; IOException and every other exception go to
        // onRequestError.
        if (e instanceof JSONException) {
            // No error object exists on a parse failure, so onJsonParseError and, by default,
            // onJsonError both receive null as their first argument.
            onJsonParseError(null, e);
        } else {
            onRequestError(requestInfo, finalResponse, e);
        }
    }

    public abstract void onJsonResponse(JSONObject response, ApiRequestInfo requestInfo, HttpResponse finalResponse);

    public void onRequestStart(BaseRequest request) {
    }

    /**
     * A subclass that overrides this without calling super stops onResponseError from running.
     */
    public void onRequestError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
        onResponseError(requestInfo, finalResponse, e);
    }

    public void onResponseError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
    }

    /**
     * A subclass that overrides this without calling super stops onJsonError from running.
     */
    public void onJsonParseError(JSONObject error, Exception e) {
        onJsonError(error, e);
    }

    public void onJsonError(JSONObject error, Exception e) {
    }
}
