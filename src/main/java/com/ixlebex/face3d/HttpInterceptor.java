package com.ixlebex.face3d;

import java.io.IOException;

/**
 * Sees every request RequestManager sends and may change it (okhttp's Interceptor role).
 */
public interface HttpInterceptor {

    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws IOException;
    }
}
