/*
 * Gives ApiRequest a builder whose setters return RequestBuilder rather than the base builder
 * type. This lets a chain of setters end in build() and yield an HttpRequestBuilder.
 */
package com.ixlebex.face3d;

import java.util.HashMap;

/**
 * ApiRequest under the name some models use; RequestBuilder is its ApiRequest.Builder.
 */
public class HttpRequestBuilder extends ApiRequest {

    public HttpRequestBuilder(RequestBuilder builder) {
        super(builder);
    }

    public static class RequestBuilder extends ApiRequest.Builder {
        @Override
        public RequestBuilder setParams(HashMap<String, Object> params) {
            super.setParams(params);
            return this;
        }

        @Override
        public RequestBuilder setRequestUrl(String url) {
            super.setRequestUrl(url);
            return this;
        }

        @Override
        public RequestBuilder setRequestTag(String requestTag) {
            super.setRequestTag(requestTag);
            return this;
        }

        @Override
        public RequestBuilder setCallback(BaseApiRequest.ApiCallback callback) {
            super.setCallback(callback);
            return this;
        }

        @Override
        public HttpRequestBuilder build() {
            // The base build() runs first, but its result is discarded, and an HttpRequestBuilder
            // is constructed from this builder instead.
            super.build();
            return new HttpRequestBuilder(this);
        }
    }
}
