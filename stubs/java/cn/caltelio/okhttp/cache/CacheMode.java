// Stand-in for the cache modes of the OkGo 2.x fork cn.caltelio.okhttp (no registry serves it).
package cn.caltelio.okhttp.cache;

public enum CacheMode {
    /** Follows the HTTP cache headers: the stored answer is used on a 304. */
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
