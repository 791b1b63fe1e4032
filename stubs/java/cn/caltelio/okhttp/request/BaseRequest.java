// Stand-in for the request base of the OkGo 2.x fork cn.caltelio.okhttp (OkGo's BaseRequest with the fork's short member names), doing its work with okhttp3.
package cn.caltelio.okhttp.request;

import com.ixlebex.face3d.ApiRequestInfo;
import com.ixlebex.face3d.CacheCall;
import com.ixlebex.face3d.HttpResponse;
import com.ixlebex.face3d.ProgressRequestBody;
import com.ixlebex.face3d.RequestManager;
import com.ixlebex.face3d.ResponseParser;

import cn.caltelio.okhttp.cache.CacheEntity;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.convert.by;
import cn.caltelio.okhttp.model.HttpHeaders;
import cn.caltelio.okhttp.model.HttpParams;
import cn.caltelio.okhttp.utils.cg;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: url, params, headers, tag, cache settings and the callback. execute runs it through
 * a CacheCall; the callback hears of it on the main thread (onBefore on the caller's thread).
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected String aE;
    protected String method;
    protected Object h;
    protected HttpParams b_4 = new HttpParams();
    protected HttpHeaders b_5 = new HttpHeaders();
    protected long timeout;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
    private ResponseParser callback;

    /**
     * Starts with RequestManager's default headers and retry count, as they are now.
     */
    public BaseRequest(String url) {
        this.url = url;
        this.aE = url;
        b_5.put(HttpHeaders.HEAD_KEY_USER_AGENT, HttpHeaders.getUserAgent());
        b_5.put(RequestManager.getInstance().getCommonHeaders());
        retryCount = RequestManager.getInstance().getRetryCount();
    }

    public R tag(Object tag) {
        this.h = tag;
        return (R) this;
    }

    public R a(Object tag) {
        return tag(tag);
    }

    public R setTag(Object tag) {
        return tag(tag);
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R setCacheMode(CacheMode cacheMode) {
        return cacheMode(cacheMode);
    }

    public void a_7(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public CacheMode a() {
        return cacheMode;
    }

    /** Connect, read and write timeout of this request, in ms. */
    public R timeout(long timeout) {
        this.timeout = timeout;
        return (R) this;
    }

    public R setTimeout(long timeout) {
        return timeout(timeout);
    }

    public R headers(String key, String value) {
        b_5.put(key, value);
        return (R) this;
    }

    public R setHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            b_5.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    public String m() {
        return cacheKey;
    }

    public void m(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public HttpParams b() {
        return b_4;
    }

    public long r() {
        return cacheTime;
    }

    public String getBaseUrl() {
        return aE;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The converter of the answer: the callback itself. */
    public by a_6() {
        return callback;
    }

    /** The body to send, or null. */
    public abstract RequestBody a_4();

    /** The okhttp request carrying the body. */
    public abstract Request a(RequestBody body);

    /** Wraps the body so the callback hears of upload progress. */
    public RequestBody a_5(RequestBody body) {
        if (body == null) return null;
        ProgressRequestBody progressBody = new ProgressRequestBody(body);
        progressBody.setProgressListener((currentBytes, totalBytes, networkSpeed) -> post(() ->
                callback.upProgress(currentBytes, totalBytes, currentBytes * 1.0f / totalBytes, networkSpeed)));
        return progressBody;
    }

    /** The okhttp call, on RequestManager's client with this request's timeout if one was set. */
    public Call a(Request request) {
        OkHttpClient client = RequestManager.getInstance().getOkHttpClient();
        if (timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client.newCall(request);
    }

    public <T> void execute(ResponseParser<T> callback) {
        this.callback = callback;
        new CacheCall<T>(this).execute();
    }

    public <T> void b(ResponseParser<T> callback) {
        execute(callback);
    }

    // What the call reports, passed to the callback.

    public void V() {
        callback.b(this);
    }

    public void U() {
        post(() -> callback.onNetworkDisconnected(this));
    }

    /** A failed call (already reported through b(call, response, e) as well). */
    public void a(Call call, IOException e) {
        cg.a(e);
    }

    /** No usable stored answer; the request goes on (or ends, per cache mode). */
    public void c(Call call, Exception e) {
        cg.a(e);
    }

    public void b(Call call, Response response, Exception e) {
        post(() -> callback.a(info(call), wrap(response), e));
    }

    public void b(Object data, Call call) {
        post(() -> callback.onCacheSuccess(data, info(call)));
    }

    public void b(Object data, Call call, Response response) {
        post(() -> callback.a(data, info(call), wrap(response)));
    }

    public void b(Object data, Exception e) {
        post(() -> callback.a(data, e));
    }

    private static void post(Runnable runnable) {
        RequestManager.getInstance().getDelivery().post(runnable);
    }

    private static ApiRequestInfo info(Call call) {
        return call == null ? null : new ApiRequestInfo(call);
    }

    private static HttpResponse wrap(Response response) {
        return response == null ? null : new HttpResponse(response);
    }
}
