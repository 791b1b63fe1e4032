/*
 * Robolectric tests drive the app's HTTP stack against the stub server: a model call through
 * VersionApi, a raw JSON request with a cache mode, and a multipart upload followed by a binary
 * download. setUp readies the device and tearDown clears the session, so a token from one test
 * never reaches the next. Callbacks arrive asynchronously, so each test polls with
 * AppStart.waitFor, up to 10 seconds, before it asserts. The failure tests point requests at a
 * loopback port where nothing listens, and networkFailureReachesOnError restores the static base
 * URL in a finally block.
 */
package com.ixlebex.face3d;

import android.content.Intent;
import android.os.Looper;

import com.ixlebex.face3d.bean.VersionUpdateBean;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.mine.addressManager.AddressManagerActivity;
import com.syvitec.mvclib.MVCBinaryStream;

import cn.caltelio.okhttp.cache.CacheMode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** HTTP layer: the app's requests, headers, answers, failures, cache and transfers against the stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * Port 1 on loopback has nothing listening, so a request here fails at connect time and drives
     * the network-failure paths.
     */
    private static final String CLOSED = "http://127.0.0.1:1/";

    /** What a model call reported: the hook's name, its value, and the thread it came on. */
    private static class Outcome<T> implements RequestCallback<T> {
        /**
         * Volatile because the test thread polls it while the callback thread writes it; end
         * writes it last, so once it is non-null, value and thread are visible too.
         */
        volatile String what;
        T value;
        Thread thread;

        private void end(String hook, T result) {
            value = result;
            thread = Thread.currentThread();
            // Must stay after the other two assignments, or a poller could see the hook before
            // value and thread are set.
            what = hook;
        }

        @Override public void onStart() { }
        @Override public void onSuccess(T response, String code) { end("success", response); }
        /**
         * The failure code is appended, so a "1111" failure reads differently from other failures.
         */
        @Override public void onFailure(String message, String code) { end("failure " + code, null); }
        @Override public void onError() { end("error", null); }
        @Override public void onParseError() { end("parse", null); }
    }

    /** The JSON answers and errors a raw request reported. */
    private static class JsonOutcome extends JsonResponseCallback {
        /**
         * Copy-on-write lists let the callback thread add entries while the test thread reads
         * sizes and elements.
         */
        final List<JSONObject> answers = new CopyOnWriteArrayList<>();
        final List<Exception> errors = new CopyOnWriteArrayList<>();
        /**
         * Each entry is {currentSize, totalSize}; the fraction and speed are dropped.
         */
        final List<long[]> progress = new CopyOnWriteArrayList<>();

        @Override
        public void onJsonSuccess(JSONObject response, ApiRequestInfo requestInfo) {
            answers.add(response);
        }

        @Override
        public void onResponseError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
            errors.add(e);
        }

        @Override
        public void upProgress(long currentSize, long totalSize, float fraction, long networkSpeed) {
            progress.add(new long[]{currentSize, totalSize});
        }
    }

    @Before
    public void setUp() {
        AppStart.prepareDevice();
    }

    @After
    public void tearDown() {
        // Clears the login or token a test set, so the next test starts logged out.
        AppInitializer.getInstance().getSession().clear();
    }

    /** HTTP: VersionApi's call carries initHttp's headers (mmRid, mmTs, token once logged in) and answers on the main thread. */
    @Test
    public void modelCallCarriesAppHeadersAndAnswersOnMainThread() throws Exception {
        assertTrue(AppStart.login("13800000001", "face3d2024"));
        final List<HttpRequest> sent = new CopyOnWriteArrayList<>();
        // Records every request that passes, then forwards it unchanged; other requests may pass
        // too, so the test reads the last one.
        RequestManager.getInstance().addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        });
        // Taken before the call, so a valid mmTs must fall between this and the time of the check.
        long before = System.currentTimeMillis();
        Outcome<VersionUpdateBean> out = new Outcome<>();
        new VersionApi().requestVersionUpdate(1, out);
        assertTrue(AppStart.waitFor(() -> out.what != null, 10000));
        assertEquals("success", out.what);
        assertSame(Looper.getMainLooper().getThread(), out.thread);
        assertEquals(1, out.value.getVersion());
        HttpRequest request = sent.get(sent.size() - 1);
        assertTrue(request.request.url().toString().endsWith("/version/update"));
        // 32 hex digits of either case, a dot, then 32 lowercase hex digits.
        assertTrue(request.request.header("mmRid").matches("[0-9a-fA-F]{32}\\.[0-9a-f]{32}"));
        long ts = Long.parseLong(request.request.header("mmTs"));
        assertTrue(ts >= before && ts <= System.currentTimeMillis());
        assertEquals(AppInitializer.getInstance().getSession().getAccessToken(), request.request.header("token"));
    }

    /** HTTP: a "1111" answer (token no longer valid) takes the screen's expired-login path to the login screen. */
    @Test
    public void expiredTokenAnswerOpensLogin() throws Exception {
        // The address screen's request goes out with this token; the test expects the server's
        // answer to send it down the expired-login path.
        AppInitializer.getInstance().getSession().setToken("no-longer-valid");
        AppStart.open(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class));
        Intent next = AppStart.nextStarted(10000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** HTTP: a network failure (nothing listening at the base) reaches the model callback's onError. */
    @Test
    public void networkFailureReachesOnError() throws Exception {
        String base = ApiConfig.VERSION_BASE_URL;
        ApiConfig.VERSION_BASE_URL = CLOSED + "version/";
        Outcome<VersionUpdateBean> out = new Outcome<>();
        try {
            new VersionApi().requestVersionUpdate(1, out);
            assertTrue(AppStart.waitFor(() -> out.what != null, 10000));
        } finally {
            // Restores the shared static base even if the wait fails, so later tests reach the
            // real server.
            ApiConfig.VERSION_BASE_URL = base;
        }
        assertEquals("error", out.what);
    }

    /** HTTP: in REQUEST_FAILED_READ_CACHE mode CacheCall stores the answer and serves it when the network fails. */
    @Test
    public void failedRequestServesStoredAnswer() throws Exception {
        // nanoTime makes the key unique per run, so no answer stored by an earlier run can satisfy
        // the second request.
        String key = "infra-cache-" + System.nanoTime();
        JsonOutcome first = new JsonOutcome();
        UploadRequest online = RequestManager.newRequest(ApiConfig.VERSION_BASE_URL + "update")
                .setJsonBody(new JSONObject().put("version", 1)).setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        online.m(key);
        online.execute(first);
        assertTrue(AppStart.waitFor(() -> first.answers.size() == 1, 10000));
        assertEquals("0000", first.answers.get(0).getString("code"));

        JsonOutcome second = new JsonOutcome();
        // Same body and same key through m as the first request, but aimed at the closed port.
        UploadRequest offline = RequestManager.newRequest(CLOSED + "version/update")
                .setJsonBody(new JSONObject().put("version", 1)).setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        offline.m(key);
        offline.execute(second);
        assertTrue(AppStart.waitFor(() -> second.answers.size() == 1, 10000));
        // The connect failure is reported once as an error, yet one answer still arrives, and it
        // must equal the first answer's JSON text.
        assertEquals(1, second.errors.size());
        assertEquals(first.answers.get(0).toString(), second.answers.get(0).toString());
    }

    /** HTTP: a multipart upload reports its progress (ProgressRequestBody) and the stored file comes back by BinaryRequest. */
    @Test
    public void uploadWithProgressThenBinaryDownload() throws Exception {
        // 300 × 1024 = 307200 bytes; the fixed seed 7 gives the same bytes every run.
        byte[] bytes = new byte[300 * 1024];
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("infra", ".png");
        Files.write(file.toPath(), bytes);
        JsonOutcome upload = new JsonOutcome();
        RequestManager.post(ApiConfig.UPLOAD_URL + "upload/photo").addFile("file", file).setMultipart(true).execute(upload);
        assertTrue(AppStart.waitFor(() -> upload.answers.size() == 1, 10000));
        String stored = upload.answers.get(0).getString("content");
        long[] last = upload.progress.get(upload.progress.size() - 1);
        assertEquals(last[1], last[0]);
        // The last progress entry must show the body complete (current == total), and the total
        // exceeds 307200 because the multipart body adds part headers and boundaries around the
        // file.
        assertTrue(last[1] > bytes.length);

        // A one-element array lets the anonymous callback hand the bytes to the lambda polled
        // below.
        final byte[][] got = new byte[1][];
        RequestManager.get(stored).execute(new ByteArrayResponseParser() {
            @Override
            public void onSuccess(MVCBinaryStream stream, ApiRequestInfo requestInfo, HttpResponse response) {
                got[0] = stream.data;
            }
        });
        assertTrue(AppStart.waitFor(() -> got[0] != null, 10000));
        // The download must return the uploaded bytes unchanged, byte for byte.
        assertArrayEquals(bytes, got[0]);
    }
}
