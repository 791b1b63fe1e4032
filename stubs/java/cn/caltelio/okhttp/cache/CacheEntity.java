// Stand-in for the cache entry of the OkGo 2.x fork cn.caltelio.okhttp (no registry serves it).
package cn.caltelio.okhttp.cache;

import cn.caltelio.okhttp.model.HttpHeaders;

/**
 * One stored answer: its data, the response headers and the time it was stored or may be kept
 * until.
 */
public class CacheEntity<T> {
    public static final long CACHE_NEVER_EXPIRE = -1;

    private final T data;
    private final HttpHeaders responseHeaders;
    private final long localExpire;
    private boolean isExpire;

    public CacheEntity(T data, HttpHeaders responseHeaders, long localExpire) {
        this.data = data;
        this.responseHeaders = responseHeaders;
        this.localExpire = localExpire;
    }

    public T getData() {
        return data;
    }

    public HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    /**
     * In DEFAULT mode the server's headers decide (localExpire is the time they allow); otherwise
     * the entry lives cacheTime ms from when it was stored, or for ever with CACHE_NEVER_EXPIRE.
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        if (cacheMode == CacheMode.DEFAULT) return localExpire < baseTime;
        if (cacheTime == CACHE_NEVER_EXPIRE) return false;
        return localExpire + cacheTime < baseTime;
    }
}
