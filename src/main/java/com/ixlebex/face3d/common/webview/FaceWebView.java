/*
 * A WebView that sets itself up in every constructor through configure. configure removes three
 * built-in JavaScript interfaces, turns on JavaScript, file access, DOM storage and an app cache,
 * and chooses a cache mode from network availability at that moment. It then appends an app tag
 * and version to the user agent. The cache directory is a "web" folder under the StorageUtils
 * storage dir, with the context cache dir as fallback. releaseWebView destroys the view and
 * detaches its clients and download listener.
 */
package com.ixlebex.face3d.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixlebex.face3d.AppInfo;
import com.ixlebex.face3d.NetworkUtils2;
import com.ixlebex.face3d.StorageUtils;

import java.io.File;

public class FaceWebView extends WebView {

    /**
     * Set first in configure so the network check and appendUserAgent can use it.
     */
    private Context mContext;

    public FaceWebView(Context context) {
        super(context);
        
        this.configure(context);
    }

    public FaceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configure(context);
    }

    public FaceWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.configure(context);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configure(Context context) {
        mContext = context;
        
        // One try covers every setting, so if a call throws, the settings after it keep their
        // defaults and the exception is only printed.
        try {
            this.removeJavascriptInterface("searchBoxJavaBridge_");//系统漏洞 移除访问风险接口
            this.removeJavascriptInterface("accessibility");//系统漏洞 移除访问风险接口
            this.removeJavascriptInterface("accessibilityTraversal");//系统漏洞 移除访问风险接口
            WebSettings settings = this.getSettings();
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true); // 开启与Javascript 的交互
            settings.setAllowFileAccess(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setSaveFormData(false);  //防止密码保护遭到break的行为
            settings.setLoadsImagesAutomatically(true);
            settings.setSavePassword(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            //缓存
            settings.setDomStorageEnabled(true);// 开启缓存操作
            //设置 Application Caches 缓存目录
            settings.setAppCacheMaxSize(4 * 1024 * 1024);
            // The path comes from getAppCachePath; the cap set just above is 4 * 1024 * 1024 =
            // 4,194,304 bytes.
            settings.setAppCachePath(getAppCachePath(context));
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            // Checked only once, at construction; a later change in connectivity does not change
            // the cache mode of this view.
            if (NetworkUtils2.isNetworkAvailable(this.mContext)) {
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//有网,不使用缓存
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//没网,只要本地有,无论是否过期,都用本地的。
            }
            appendUserAgent(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appendUserAgent(WebSettings settings) {
        try {
            String userAgent = settings.getUserAgentString();
            // Appends a space, a fixed tag, a slash and the version name; with version 2.1.0 the
            // agent string ends in "/2.1.0".
            userAgent += " memewallet" + "/" + AppInfo.getVersionName(mContext);
            settings.setUserAgentString(userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * release webview
     */
    public void releaseWebView() {
        // The steps share one try, so if destroy throws, the client and listener resets after it
        // are skipped.
        try {
            this.removeAllViews();
            this.destroy();
            this.setWebViewClient(null);
            this.setWebChromeClient(null);
            this.setDownloadListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAppCachePath(Context context) {
        File cacheDir = new File(StorageUtils
            .getStorageDir(context).getAbsolutePath(), "web");
        // mkdirs is tried only when the folder is missing; if creation fails, the app's internal
        // cache dir is used instead.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            //判断缓存文件夹是否存在
            return context.getCacheDir().getAbsolutePath();
        }
        return cacheDir.getAbsolutePath();
    }

}
