/*
 * Hosts a web page in an activity: it reads a title and either a URL or an HTML string from the
 * launching intent's extras, creates a FaceWebView at runtime inside a container, and attaches a
 * client pair that drives the progress bar, the screen title and link handling. Each followed link
 * passes through the overridable shouldInterceptUrl hook before it loads in the same view. Back
 * navigation walks the page history before leaving the screen, and onDestroy detaches and releases
 * the view.
 */
package com.ixlebex.face3d.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.webview.FaceWebView;

import java.net.URLDecoder;

public class BaseWebActivity extends BaseActivity {

    private String mTitle;
    private String mUrl;
    private ProgressBar mProgressBar;
    private FaceWebView mWebView;

    private FrameLayout mWebContainer;

    @JavascriptInterface
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing or empty "title" extra falls back to the app name, and mTitle stays empty in
        // that case, which lets the page's own title replace it later in onReceivedTitle.
        mTitle = bundle.getString("title");
        if (StringUtils.isNull(mTitle)) {
            showTitle(getString(R.string.app_name));
        } else {
            showTitle(mTitle);
        }

        mUrl = bundle.getString("web_url");
        AppLogger.error("mUrl====" + mUrl);
        mWebContainer = (FrameLayout) findViewById(R.id.pull_refresh_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressDeterminate);
        // The view is built with the application context and added in code rather than declared in
        // the layout, so onDestroy can detach it from the container before releasing it.
        mWebView = new FaceWebView(getApplicationContext());
        mWebContainer.addView(mWebView);
        // Clients are set before the first load so progress and title callbacks fire for the
        // initial page too.
        initWebViewClients();
        // A non-empty URL takes priority; the "data" extra is read only when no URL is given, and
        // with neither the view stays blank.
        if (!StringUtils.isNull(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else {
            String data = bundle.getString("data");
            if (!StringUtils.isNull(data)) {
                mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                // With a null base URL the HTML has no origin, so relative links and resources
                // inside it do not resolve against any site.
                mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected Class getViewClass() {
        return null;
    }

    private void initWebViewClients() {
        mWebView.setWebViewClient(new AppWebViewClient());
        mWebView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The view is removed from the container and hidden before release so no layout pass
        // touches it while it is torn down.
        if (mWebView != null) {
            mWebContainer.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.releaseWebView();
        }
        super.onDestroy();
    }

    class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when the caller gave no title and it does not contain
            // "http", which filters out titles that are just the page address.
            if (!StringUtils.isNull(title) && !title.contains("http") && StringUtils.isNull(mTitle)) {
                showTitle(title);
            }
        }
    }

    class AppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hook sees the percent-decoded form, so "a%20b" arrives as "a b", while the view
            // still loads the original encoded url below.
            String decodedUrl = URLDecoder.decode(url);
            if (shouldInterceptUrl(decodedUrl)) {
                return true;
            }

            // Loading by hand and returning true keeps every followed link inside this same
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // mUrl tracks whichever page is loading now, including redirects and followed links,
            // not just the one from the intent.
            mUrl = url;
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such a page is not shown.
            handler.cancel();
        }
    }

    /**
     * URL拦截：子类返回true时表示已自行处理该URL，不再由WebView加载
     *
     * @param url 解码后的URL
     */
    protected boolean shouldInterceptUrl(String url) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through page history and consumes the event; only with no
        // history does the default key handling run.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();

        String url = intent.getStringExtra("back_action_protocol_url");
        // When the intent carries a "back_action_protocol_url" extra, this method neither goes
        // back nor finishes the activity.
        if (StringUtils.isNull(url)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
