package com.ixlebex.face3d;

import okhttp3.Request;

/**
 * The request an HttpInterceptor sees (builder() to add headers). RequestBuilder is
 * ApiRequest.Builder under the name some models use.
 */
public class HttpRequest {
    final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }

    public Builder builder() {
        return new Builder(request.newBuilder());
    }

    public static class Builder {
        private final Request.Builder builder;

        Builder(Request.Builder builder) {
            this.builder = builder;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }

    public static class RequestBuilder extends ApiRequest.Builder {
    }
}
