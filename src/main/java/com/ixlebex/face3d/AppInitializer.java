/*
 * Sets up the app's process-wide services in one pass: init wires the database, asset data,
 * analytics reporter, HTTP client, preferences, UI helpers, storage path, endpoint URLs, shared
 * request headers, device id and third-party SDKs, in that order. Most steps feed RequestManager,
 * whose default headers and interceptor shape requests made after init returns. The singleton also
 * owns the UserSession whose access token the interceptor reads at request time, so a login or
 * clear() takes effect on the next request without running init again. The user agent, device id
 * and IP address are cached in AppSettings so later launches reuse them.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.caltelio.okhttp.model.HttpHeaders;

import com.igexin.sdk.PushManager;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.webview.FaceWebView;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;

public class AppInitializer {
    /**
     * Assigned inside init, so it stays null until init has reached that step.
     */
    public static String APPLICATION_ID = null;
    private static AppInitializer instance = null;
    /**
     * Absolute path of the cache directory, filled by initStorage during init; null before that or
     * if an earlier step threw.
     */
    public static String cacheDirPath;
    /**
     * Created with the singleton and never replaced; clear() calls its clear() instead of swapping
     * it, so references handed out by getSession stay valid.
     */
    private final UserSession session = new UserSession();

    private AppInitializer() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * initHttp runs first because the later steps add headers through
     * RequestManager.getInstance(). Any exception aborts the remaining steps and is only printed,
     * so a failure part-way leaves later state unset, for example an exception in initStorage
     * leaves cacheDirPath null and skips URL, header and SDK setup.
     */
    public void init(Context context) {
        try {
            FlowManager.init(
                    new FlowConfig.Builder(context.getApplicationContext()).build());
            MVCFace3DAppData.init(context.getAssets());
            BuryPointReporter.getInstance().init(context);
            APPLICATION_ID = "com.ixlebex.face3d";

            // Passing true turns on request logging.
            initHttp(context, true);
            SpHelper.init(context);
            UiHelper.init(context);
            initStorage(context);
            initUserAgent(context);
            initUrls(context, true);
            initDeviceHeaders(context);
            initDeviceId(context);
            initIpAddress(context);
            initSdks(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHttp(final Context context, boolean isDebug) {
        RequestManager.init(context);
        // 20 * 1000 = 20000 ms, so connect, read and write each get 20 seconds; setRetry(0) gives
        // failed requests no automatic retries.
        RequestManager.getInstance().setConnectTimeout(20 * 1000);
        RequestManager.getInstance().setReadTimeout(20 * 1000);
        RequestManager.getInstance().setWriteTimeout(20 * 1000);
        RequestManager.getInstance().setRetry(0);
        // Adds request id, timestamp, push id and access token headers to every request
        RequestManager.getInstance().addInterceptor(new HttpInterceptor() {
            @Override
            public HttpResponse intercept(Chain chain) throws IOException {
                // A random UUID with its dashes removed, 32 hex characters, distinct per request.
                String requestId = UUID.randomUUID().toString().trim().replaceAll("-", "");
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // Prefix is the MD5 of the current time to the second, so requests within the same
                // second share it; the appended request id keeps each value distinct.
                String mmId = Md5Util2.md5(DateUtil.formatCurrentTime("yyMMddHHmmss")) + "." + requestId;
                // Read on each request rather than captured once, so a login or clear() changes
                // the header from the next call onward.
                String token = AppInitializer.getInstance().getSession().getAccessToken();
                HttpRequest.Builder request = chain.request().builder();
                request.addHeader(UrlsFiled.FLAG_HEADER_MMRID.getValue(), mmId);
                request.addHeader(UrlsFiled.FLAG_HEADER_MMTSP.getValue(), timeStamp);
                // When the push client id is null or empty the header is left out rather than sent
                // empty.
                String pushId = PushManager.getInstance().getClientid(context);
                if (!StringUtils.isNull(pushId)) {
                    request.addHeader(UrlsFiled.FLAG_HEADER_PUSH_ID.getValue(), pushId);
                }
                // Covers both null and empty tokens, so a logged-out session sends no token
                // header.
                if (!TextUtils.isEmpty(token)) {
                    request.addHeader(UrlsFiled.FLAG_HEADER_ACCESSTOKEN.getValue(), token);
                }
                return chain.proceed(request.build());
            }
        });
        // Logs at INFO under the tag face3d; init always passes true here.
        if (isDebug) {
            RequestManager.getInstance().enableLogging("face3d", Level.INFO, true);
        }
    }

    public UserSession getSession() {
        return session;
    }

    private void initStorage(Context context) {
        cacheDirPath = StorageUtils.getCacheDir(context, true).getAbsolutePath();
    }

    private void initUserAgent(Context context) {
        // A null default means nothing is stored yet, which triggers the WebView probe below; once
        // saved, later launches skip it.
        String userAgent = AppSettings.getUserAgent(null);
        if (userAgent == null) {
            try {
                // A throwaway WebView is built only to read the system user agent string. If
                // construction throws, userAgent stays null, nothing is saved, and the probe runs
                // again on the next launch.
                FaceWebView webview = new FaceWebView(context);
                webview.layout(0, 0, 0, 0);
                userAgent = webview.getSettings().getUserAgentString();
                AppSettings.saveUserAgent(userAgent);
            } catch (RuntimeException e) {
                AppLogger.e("NameNotFoundException: com.google.android.webview");
            }

        }
        AppLogger.i("MmdWebView the new userAgentString: " + userAgent);
        // The same value goes to two places: the HTTP library's static default and
        // RequestManager's shared headers.
        HttpHeaders.setUserAgent(userAgent);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_USER_AGENT.getValue(), userAgent);
    }


    /**
     * Reads res/raw/url as a Java properties file, picks one key per service from isDebug, and
     * stores each looked-up URL in a static ApiConfig field. With isDebug true the _PRODUCT keys
     * are chosen, otherwise the _TEST keys; init passes true. On an IOException the remaining
     * assignments and initAliases are skipped and nothing is reported.
     */
    private void initUrls(Context context, boolean isDebug) {
        Properties prop = new Properties();
        try {
            InputStream is = new BufferedInputStream(context.getResources().openRawResource(R.raw.url));
            prop.load(is);
            String versionUrl;
            String memberUrlKey;
            String mineUrlKey;
            String commerceUrlKey;
            String uploadUrlKey;
            String imgUrlKey;
            String discoverUrlKey;
            String commentUrlKey;
            String payUrlKey;
            String storeH5UrlKey;
            String modelUrlKey;
            String storageUrlKey;
            String buryPointUrlKey;
            String faqUrlKey;
            String workShareUrlKey;
            String uploadImgUrlKey;

            // Each of the sixteen if/else blocks below follows this pattern, choosing a key name,
            // not a URL; the URL comes from the properties lookup further down.
            if (isDebug) {
                versionUrl = UrlsFiled.FLAG_VERSION_URL_PRODUCT.getValue();
            } else {
                versionUrl = UrlsFiled.FLAG_VERSION_URL_TEST.getValue();
            }

            if (isDebug) {
                memberUrlKey = UrlsFiled.FLAG_MEMBER_URL_PRODUCT.getValue();
            } else {
                memberUrlKey = UrlsFiled.FLAG_MEMBER_URL_TEST.getValue();
            }

            if (isDebug) {
                mineUrlKey = UrlsFiled.FLAG_MINE_URL_PRODUCT.getValue();
            } else {
                mineUrlKey = UrlsFiled.FLAG_MINE_URL_TEST.getValue();
            }

            if (isDebug) {
                commerceUrlKey = UrlsFiled.FLAG_COMMERCE_URL_PRODUCT.getValue();
            } else {
                commerceUrlKey = UrlsFiled.FLAG_COMMERCE_URL_TEST.getValue();
            }
            if (isDebug) {
                uploadUrlKey = UrlsFiled.FLAG_UPLOAD_URL_PRODUCT.getValue();
            } else {
                uploadUrlKey = UrlsFiled.FLAG_UPLOAD_URL_TEST.getValue();
            }
            if (isDebug) {
                imgUrlKey = UrlsFiled.FLAG_IMG_URL_PRODUCT.getValue();
            } else {
                imgUrlKey = UrlsFiled.FLAG_IMG_URL_TEST.getValue();
            }
            if (isDebug) {
                discoverUrlKey = UrlsFiled.FLAG_DISCOVER_URL_PRODUCT.getValue();
            } else {
                discoverUrlKey = UrlsFiled.FLAG_DISCOVER_URL_TEST.getValue();
            }
            if (isDebug) {
                commentUrlKey = UrlsFiled.FLAG_COMMENT_URL_PRODUCT.getValue();
            } else {
                commentUrlKey = UrlsFiled.FLAG_COMMENT_URL_TEST.getValue();
            }
            if (isDebug) {
                payUrlKey = UrlsFiled.FLAG_PAY_URL_PRODUCT.getValue();
            } else {
                payUrlKey = UrlsFiled.FLAG_PAY_URL_TEST.getValue();
            }
            if (isDebug) {
                storeH5UrlKey = UrlsFiled.FLAG_STORE_H5_URL_PRODUCT.getValue();
            } else {
                storeH5UrlKey = UrlsFiled.FLAG_STORE_H5_URL_TEST.getValue();
            }
            if (isDebug) {
                modelUrlKey = UrlsFiled.FLAG_MODEL_URL_PRODUCT.getValue();
            } else {
                modelUrlKey = UrlsFiled.FLAG_MODEL_URL_TEST.getValue();
            }
            if (isDebug) {
                storageUrlKey = UrlsFiled.FLAG_STORAGE_URL_PRODUCT.getValue();
            } else {
                storageUrlKey = UrlsFiled.FLAG_STORAGE_URL_TEST.getValue();
            }
            if (isDebug) {
                buryPointUrlKey = UrlsFiled.FLAG_BURY_POINT_URL_PRODUCT.getValue();
            } else {
                buryPointUrlKey = UrlsFiled.FLAG_BURY_POINT_URL_TEST.getValue();
            }
            if (isDebug) {
                faqUrlKey = UrlsFiled.FLAG_FAQ_H5_URL_PRODUCT.getValue();
            } else {
                faqUrlKey = UrlsFiled.FLAG_FAQ_H5_URL_TEST.getValue();
            }
            if (isDebug) {
                workShareUrlKey = UrlsFiled.WORK_SHARE_URL_PRODUCT.getValue();
            } else {
                workShareUrlKey = UrlsFiled.WORK_SHARE_URL_TEST.getValue();
            }
            if (isDebug) {
                uploadImgUrlKey = UrlsFiled.UPLOAD_IMG_URL_PRODUCT.getValue();
            } else {
                uploadImgUrlKey = UrlsFiled.UPLOAD_IMG_URL_TEST.getValue();
            }
            ApiConfig.versionUrl = FileUtils.getProperty(prop, versionUrl);
            ApiConfig.memberUrl = FileUtils.getProperty(prop, memberUrlKey);
            ApiConfig.mineUrl = FileUtils.getProperty(prop, mineUrlKey);
            ApiConfig.commerceUrl = FileUtils.getProperty(prop, commerceUrlKey);
            ApiConfig.uploadUrl = FileUtils.getProperty(prop, uploadUrlKey);
            ApiConfig.imgUrl = FileUtils.getProperty(prop, imgUrlKey);
            ApiConfig.discoverUrl = FileUtils.getProperty(prop, discoverUrlKey);
            ApiConfig.commentUrl = FileUtils.getProperty(prop, commentUrlKey);
            ApiConfig.payUrl = FileUtils.getProperty(prop, payUrlKey);
            ApiConfig.storeH5Url = FileUtils.getProperty(prop, storeH5UrlKey);
            ApiConfig.modelUrl = FileUtils.getProperty(prop, modelUrlKey);
            ApiConfig.storageUrl = FileUtils.getProperty(prop, storageUrlKey);
            ApiConfig.buryPointUrl = FileUtils.getProperty(prop, buryPointUrlKey);
            ApiConfig.faqH5Url = FileUtils.getProperty(prop, faqUrlKey);
            ApiConfig.workShareUrl = FileUtils.getProperty(prop, workShareUrlKey);
            ApiConfig.uploadImgUrl = FileUtils.getProperty(prop, uploadImgUrlKey);
            // Runs only after every ApiConfig URL field above has been assigned.
            ApiConfig.initAliases();
            is.close();
        } catch (IOException e) {

        }
    }


    /**
     * Values are read once here and added as shared headers; nothing in this class refreshes them,
     * so they keep their startup values for the process lifetime.
     */
    private void initDeviceHeaders(Context context) {
        String version = AppInfo.getVersionName(context);
        String model = AppInfo.getModel();
        String brand = AppInfo.getBrand();
        String release = AppInfo.getOsVersion();
        String installationId = AppInfo.getInstallationId(context);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_SYSVERSION.getValue(), version);
        // The channel header is always the literal android.
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_CHANNEL.getValue(), "android");
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_PHONE_TYPE.getValue(), model);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_PHONE_BRAND.getValue(), brand);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_VERSION_NO.getValue(), release);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_INSTALLATION_ID.getValue(), installationId);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_SCREEN_WIDTH.getValue(), String.valueOf(screenWidth));
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_SCREEN_HEIGHT.getValue(), String.valueOf(screenHeight));

        RequestManager.getInstance().setCertificates(new InputStream[0]);
    }

    /**
     * Builds an id of the form BRAND-MODEL-ANDROID_ID-SERIAL, for example brand X, model Y, id abc
     * and serial 123 give X-Y-abc-123. It is saved only when none is stored yet, so the first
     * launch's value persists.
     */
    private void initDeviceId(Context context) {
        String id = AppSettings.getDeviceId("");
        String android_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String serial = android.os.Build.SERIAL;
        String buildDesc = android_id + "-" + serial;

        if (TextUtils.isEmpty(id)) {
            String newId = android.os.Build.BRAND + "-"
                    + android.os.Build.MODEL + "-" + buildDesc;
            AppSettings.saveDeviceId(newId);
        }
    }

    /**
     * The address is looked up once and persisted. Later launches read the stored value instead of
     * querying the device; every launch sends it as a header.
     */
    private void initIpAddress(Context context) {
        // If DeviceUtils returns an empty string it is saved as such, and the empty check repeats
        // the lookup on the next launch.
        String ipAddress = AppSettings.getIpAddress("");
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = DeviceUtils.getIpAddress(context);
            AppSettings.saveIpAddress(ipAddress);
        }
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_IPADDRESS.getValue(), ipAddress);
    }

    /**
     * Registers the analytics SDK and the share platforms' credentials; the Weibo callback comes
     * from a string resource.
     */
    private void initSdks(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", context.getResources().getString(R.string.sina_call_back));
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Clears the persisted token through LoginModel, then the in-memory session, so the
     * interceptor reads the cleared session on later requests.
     */
    public void clear() {
        LoginModel.saveToken(null);
        getInstance().getSession().clear();
    }
}
