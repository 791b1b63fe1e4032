package com.ixlebex.face3d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.caltelio.okhttp.model.HttpHeaders;
import cn.caltelio.okhttp.utils.cg;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client: one okhttp client with the app's interceptors and timeouts, the default
 * headers every new request starts with, and the factories of the request kinds.
 */
public class RequestManager {
    /** Least time between two progress reports, in ms. */
    public static final int bM = 100;

    private static RequestManager instance;
    private static Context context;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private int retryCount;

    protected RequestManager() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /** A POST: JSON body, form params or multipart; with nothing to send it goes as a GET. */
    public static UploadRequest newRequest(String url) {
        return new UploadRequest(url);
    }

    public static UploadRequest post(String url) {
        return new UploadRequest(url);
    }

    /** A GET of a file; a name without a scheme is taken relative to the storage base. */
    public static BinaryRequest get(String url) {
        return new BinaryRequest(url.contains("://") ? url : ApiConfig.storageUrl + url);
    }

    public static BinaryRequest newBinaryRequest(String url) {
        return get(url);
    }

    public static BinaryRequest createRequest(String url) {
        return get(url);
    }

    /** Cancels the queued and running calls carrying this tag; they report nothing more. */
    public static void cancel(Object tag) {
        Dispatcher dispatcher = getInstance().getOkHttpClient().dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static void cancelRequest(String tag) {
        cancel(tag);
    }

    public static void cancelTag(String tag) {
        cancel(tag);
    }

    public static void cancelAll(String tag) {
        cancel(tag);
    }

    public static void cancelByTag(String tag) {
        cancel(tag);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public synchronized void setConnectTimeout(int millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
    }

    public synchronized void setReadTimeout(int millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
    }

    public synchronized void setWriteTimeout(int millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
    }

    /** How many times a timed-out request is sent again. */
    public void setRetry(int count) {
        retryCount = count;
    }

    public synchronized void addInterceptor(final HttpInterceptor interceptor) {
        builder.addInterceptor(chain -> interceptor.intercept(new HttpInterceptor.Chain() {
            @Override
            public HttpRequest request() {
                return new HttpRequest(chain.request());
            }

            @Override
            public HttpResponse proceed(HttpRequest request) throws IOException {
                return new HttpResponse(chain.proceed(request.request));
            }
        }).response);
        client = null;
    }

    /** Logs each request line and answer code under the tag; logException also logs failures. */
    public synchronized void enableLogging(String tag, final Level level, boolean logException) {
        final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        cg.isLogEnable = logException;
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            logger.log(level, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            logger.log(level, "<-- " + response.code() + " " + request.url());
            return response;
        });
        client = null;
    }

    /** A default header of every request made from now on. */
    public void addHeader(String name, String value) {
        commonHeaders.put(name, value);
    }

    public void setHeader(String name, String value) {
        commonHeaders.put(name, value);
    }

    /**
     * Trusts only the given certificates for HTTPS; with none given the platform's trust stays.
     */
    public synchronized void setCertificates(InputStream[] certificates) {
        if (certificates.length == 0) return;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                keyStore.setCertificateEntry("ca" + i, factory.generateCertificate(certificates[i]));
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) trustFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new X509TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            client = null;
        } catch (Exception e) {
            cg.a(e);
        }
    }
}
