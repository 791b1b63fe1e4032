// Stand-in for the cache-header helper of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name ce; OkGo's HeaderParser).
package cn.caltelio.okhttp.utils;

import cn.caltelio.okhttp.cache.CacheEntity;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.model.HttpHeaders;
import cn.caltelio.okhttp.request.BaseRequest;

import okhttp3.CacheControl;
import okhttp3.Headers;

public class ce {

    /**
     * In DEFAULT mode a stored answer makes the request conditional (ETag / Last-Modified), so the
     * server can answer 304.
     */
    public static <T> void a(BaseRequest request, CacheEntity<T> cacheEntity, CacheMode cacheMode) {
        if (cacheEntity == null || cacheMode != CacheMode.DEFAULT) return;
        HttpHeaders headers = cacheEntity.getResponseHeaders();
        request.headers("If-None-Match", headers.get("ETag"));
        request.headers("If-Modified-Since", headers.get("Last-Modified"));
    }

    /**
     * The entry to store for an answer, or null when DEFAULT mode's headers forbid storing it.
     * In DEFAULT mode it may be kept max-age seconds; in the other modes it is stamped with now.
     */
    public static <T> CacheEntity<T> a(Headers headers, T data, CacheMode cacheMode, String cacheKey) {
        long now = System.currentTimeMillis();
        long localExpire = now;
        if (cacheMode == CacheMode.DEFAULT) {
            CacheControl cacheControl = CacheControl.parse(headers);
            if (cacheControl.noCache() || cacheControl.noStore()) return null;
            localExpire = now + Math.max(0, cacheControl.maxAgeSeconds()) * 1000L;
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        for (int i = 0; i < headers.size(); i++) {
            responseHeaders.put(headers.name(i), headers.value(i));
        }
        return new CacheEntity<>(data, responseHeaders, localExpire);
    }
}
