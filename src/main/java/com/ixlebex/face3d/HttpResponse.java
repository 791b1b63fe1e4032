/*
 * Wraps an okhttp Response, exposing its status code under two names and its body as a
 * ResponseBody.
 */
package com.ixlebex.face3d;

import okhttp3.Response;

/**
 * A network answer (okhttp's Response role).
 */
public class HttpResponse implements ResponseInfo {
    final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public int getStatusCode() {
        return response.code();
    }

    public ResponseBody getBody() {
        // Null when okhttp has no body.
        return response.body() == null ? null : new ResponseBody(response.body());
    }
}
