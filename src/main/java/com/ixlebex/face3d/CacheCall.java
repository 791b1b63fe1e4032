/*
 * Runs one HTTP call described by a BaseRequest through OkHttp, honouring its CacheMode. execute
 * reads a cached entry keyed by request.m(), may report it before or instead of the network
 * result, then enqueues the call asynchronously. Network responses are converted, stored through
 * saveCache and reported through handleSuccess. Errors, 404/5xx responses and timeouts after
 * retries go to handleFailure, which in REQUEST_FAILED_READ_CACHE mode falls back to the cached
 * entry. The entry read in execute is shared with the callbacks, so each instance runs once; copy
 * and clone give a fresh one.
 */
package com.ixlebex.face3d;

import android.graphics.Bitmap;

import cn.caltelio.okhttp.adapter.bt;
import cn.caltelio.okhttp.cache.CacheEntity;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.cache.b;
import cn.caltelio.okhttp.cache.c;
import cn.caltelio.okhttp.convert.by;
import cn.caltelio.okhttp.exception.OkGoException;
import cn.caltelio.okhttp.model.HttpHeaders;
import cn.caltelio.okhttp.model.ch;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.utils.ce;
import cn.caltelio.okhttp.utils.cf;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class CacheCall<T> implements bt<T> {
    /**
     * Counts timeout retries for this execution. It is reset to 0 just before enqueue and compared
     * with request.getRetryCount() in onFailure.
     */
    private int retryCount;
    private BaseRequest request;
    /**
     * Read once, after the OkHttp call is created; when true, the call is cancelled before it is
     * enqueued.
     */
    private volatile boolean canceled;
    /**
     * Set under the instance lock, so a second execute() throws instead of running twice.
     */
    private boolean executed;
    private Call call;
    /**
     * Read in execute() before the network call, and reused by the 304 branch and the
     * REQUEST_FAILED_READ_CACHE fallback. It stays null when nothing is cached or the mode is
     * NO_CACHE.
     */
    private CacheEntity<T> cacheEntity;
    /**
     * Built once per instance and passed with every entry that saveCache writes.
     */
    private c cacheConfig;

    public CacheCall(BaseRequest request) {
        this.request = request;
        cacheConfig = new c.a()
                .a(true)
                .b(false)
                .a(request.r())
                .c(true)
                .a();
    }

    public bt<T> copy() {
        return new CacheCall<>(request);
    }

    public void execute() {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }

        request.V();

        //判断是否设置了缓存模式,默认不需要缓存
        if (request.a() == null) {
            request.a_7(CacheMode.NO_CACHE);
        }
        CacheMode cacheMode = request.a();

        // NO_CACHE has no cached fallback. When the check below returns false, the request ends
        // here with the no-network error and no OkHttp call is created.
        if (cacheMode == CacheMode.NO_CACHE) {
            if (!cf.a_3(RequestManager.getContext())) {
                request.U();
                request.b(null, OkGoException.INSTANCE("无网络!"));
                return;
            }
        }
        // The value set through request.m(...) is the key for both the cache lookup below and
        // saveCache, so it must exist before either runs.
        if (request.m() == null) {
            request.m(cf.a(request.getBaseUrl(), request.b().urlParamsMap));
        }
        //需要缓存时,读取缓存
        if (cacheMode != CacheMode.NO_CACHE) {
            cacheEntity = (CacheEntity<T>) b.a().a(request.m());
            // An expired entry is kept but flagged. The mode branches below treat it like a
            // missing entry, while the 304 branch checks only for null.
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.r(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
            ce.a(request, cacheEntity, cacheMode);
        }

        // The call is created before the cache branches because handleSuccess and handleFailure
        // receive it.
        RequestBody requestBody = request.a_4();
        Request okRequest = request.a(request.a_5(requestBody));
        call = request.a(okRequest);

        // IF_NONE_CACHE_REQUEST with a usable entry (not expired, with data and headers) reports
        // success and returns without any network request. Otherwise a from-cache failure is
        // reported and the network request still runs.
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            //不使用缓存,或者没有获取到缓存,就请求网络
            if (cacheEntity == null || cacheEntity.isExpire()) {
                handleFailure(true, call, null, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
            } else {
                T data = cacheEntity.getData();
                HttpHeaders responseHeaders = cacheEntity.getResponseHeaders();
                if (data != null && responseHeaders != null) {
                    handleSuccess(true, data, call, null);
                    return;
                } else {
                    handleFailure(true, call, null, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
                }
            }
        } else if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            //不使用缓存,或者没有获取到缓存,请求网络
            if (cacheEntity == null || cacheEntity.isExpire()) {
                handleFailure(true, call, null, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
            } else {
                T data = cacheEntity.getData();
                HttpHeaders responseHeaders = cacheEntity.getResponseHeaders();
                if (data != null && responseHeaders != null) {
                    handleSuccess(true, data, call, null);
                } else {
                    handleFailure(true, call, null, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
                }
            }
        }

        if (canceled) {
            call.cancel();
        }

        retryCount = 0;
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call requestInfo, Response response) {
                int code = response.code();
                // A 304 in DEFAULT mode is answered from the cached entry as a from-cache success.
                // In other modes a 304 goes through the parse path below.
                if (code == 304 && cacheMode == CacheMode.DEFAULT) {
                    //无需更新缓存,服务器通知使用缓存
                    if (cacheEntity == null) {
                        handleFailure(true, requestInfo, response, OkGoException.INSTANCE("服务器响应码304，但是客户端没有缓存！"));
                    } else {
                        T data = cacheEntity.getData();
                        HttpHeaders responseHeaders = cacheEntity.getResponseHeaders();
                        if (data != null && responseHeaders != null) {
                            handleSuccess(true, data, requestInfo, response);
                        } else {
                            handleFailure(true, requestInfo, response, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
                        }
                    }

                } else if (code == 404 || code >= 500) {
                    handleFailure(false, requestInfo, response, OkGoException.INSTANCE("服务器数据异常!"));
                } else {
                    // Any exception from conversion or from saving the cache is reported as a
                    // network failure rather than thrown to OkHttp.
                    try {
                        ch<T> tResponse = parseResponse(response);
                        T parseData = tResponse.a();
                        //缓存数据
                        saveCache(response.headers(), parseData);
                        handleSuccess(false, parseData, requestInfo, response);
                    } catch (Exception e) {
                        handleFailure(false, requestInfo, response, e);
                    }
                }
                response.close();
            }

            @Override
            public void onFailure(Call requestCallInfo, IOException e) {
                // Only socket timeouts are retried, by enqueueing a new call for the same okhttp
                // Request with this same callback. For example, with getRetryCount() at 2 a
                // request is tried at most three times. A cancelled call gets no failure callback.
                if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                    retryCount++;
                    request.a(requestCallInfo.request()).enqueue(this);
                } else {
                    request.a(requestCallInfo, e);
                    if (!requestCallInfo.isCanceled()) {
                        handleFailure(false, requestCallInfo, null, e);
                    }
                }
            }
        });
    }


    /**
     * 把网络请求返回结果转换为目标类型
     */
    private ch<T> parseResponse(Response response) throws IOException, JSONException {
        by<T> convert = request.a_6();
        // With no converter the data is null rather than an error, and that null flows into
        // saveCache and handleSuccess.
        T s = convert != null ? convert.a(response) : null;
        if (response != null) response.close();

        //noinspection unchecked
        return ch.a(s, response);
    }

    @SuppressWarnings("unchecked")
    private void saveCache(Headers rawResponse, T data) {
        //不需要缓存,直接返回
        if (request.a() == CacheMode.NO_CACHE) {
            return;
        }
        //Bitmap 不缓存
        if (data instanceof Bitmap) {
            return;
        }
        CacheEntity<T> cache = ce.a(rawResponse, data, request.a(), request.m());
        // When ce.a returns no entry, any older entry under the same key is deleted, so a later
        // lookup does not find the previous value.
        if (cache == null) {
            b.a().delete(request.m());
        } else {
            b.a().a(request.m(), cache, cacheConfig);
        }
    }


    /**
     * 统一处理错误回调
     *
     * @param isFromCache 是否缓存错误
     * @param call        请求
     * @param response    返回结果
     * @param throwable   异常
     */
    private void handleFailure(boolean isFromCache, Call call, Response response, Exception throwable) {
        CacheMode cacheMode = request.a();
        // From-cache failures always go to request.c, and to request.b(null, throwable) only in
        // DEFAULT and REQUEST_FAILED_READ_CACHE. Network failures always go to the three-argument
        // request.b, and also to request.b(null, throwable) except in REQUEST_FAILED_READ_CACHE,
        // which tries the cache next.
        if (isFromCache) {
            request.c(call, throwable);
            if (cacheMode == CacheMode.DEFAULT || cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                request.b(null, throwable);
            }
        } else {
            request.b(call, response, throwable);
            if (cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE) {
                request.b(null, throwable);
            }
        }

        //如果错误，并且需要在错误时读取缓存（先失败，再使用缓存），那么就开始读取
        if (!isFromCache && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            // The fallback only calls back with isFromCache true, so this block cannot run again
            // and recursion stops after one level. For example, a network timeout with a valid
            // entry ends as a from-cache success.
            if (cacheEntity == null || cacheEntity.isExpire()) {
                handleFailure(true, call, response, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
            } else {
                T data = cacheEntity.getData();
                HttpHeaders headers = cacheEntity.getResponseHeaders();
                if (data != null && headers != null) {
                    handleSuccess(true, data, call, response);
                } else {
                    handleFailure(true, call, response, OkGoException.INSTANCE("没有获取到缓存,或者缓存已经过期!"));
                }
            }
        }
    }

    private void handleSuccess(boolean isFromCache, T data, Call call, Response response) {
        CacheMode cacheMode = request.a();
        // From-cache successes always call request.b(data, call). request.b(data, null) follows in
        // every mode except FIRST_CACHE_THEN_REQUEST, whose network result comes later. Network
        // successes call both.
        if (isFromCache) {
            request.b(data, call);
            if (cacheMode == CacheMode.DEFAULT || cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                    || cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                request.b(data, (Exception) null);
            }
        } else {
            request.b(data, call, response);
            request.b(data, (Exception) null);
        }
    }

    @Override
    public Object clone() {
        return copy();
    }
}
