package com.ixlebex.face3d;

import cn.caltelio.okhttp.request.BaseRequest;

public class BinaryRequest extends BaseRequest<BinaryRequest> {

    public BinaryRequest(String url) {
        super(url);
        method = "GET";
    }

    /**
     * A GET carries no body.
     */
    @Override
    public ach a_4() {
        return null;
    }



    /**
     * url is rebuilt from aE and the URL params each time a request is built.
     */
    @Override
    public acg a(ach body) {
        acg.a requestBuilder = cf.a(b_5);
        url = cf.a(aE, b_4.urlParamsMap);
        acg request = requestBuilder
                .b()
                .a(url)
                .a(h)
                .b_3();
        return request;
    }
}
