/*
 * Request type that always builds an OkHttp GET with no body, since a_4 returns null.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.utils.cf;

import okhttp3.Request;
import okhttp3.RequestBody;

public class BinaryRequest extends BaseRequest<BinaryRequest> {

    public BinaryRequest(String url) {
        super(url);
        method = "GET";
    }

    @Override
    public RequestBody a_4() {
        return null;
    }



    /**
     * The body argument is ignored. url is recomputed from aE and b_4.urlParamsMap each time
     * before building, and h is attached as the OkHttp tag.
     */
    @Override
    public Request a(RequestBody body) {
        Request.Builder requestBuilder = cf.a(b_5);
        url = cf.a(aE, b_4.urlParamsMap);
        Request request = requestBuilder
                .get()
                .url(url)
                .tag(h)
                .build();
        return request;
    }
}
