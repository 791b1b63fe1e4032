/*
 * Hosts a shop page in a JavaScript-bridge WebView and lets that page open further pages and ask
 * for login. onCreateView binds the view, subscribes to the event bus, configures the WebView and
 * registers the bridge handlers. It then asks for location permission, reads a location if
 * allowed, and builds the page URL from session, device and position data before loading it. The
 * goLogin handler stores a target URL in firstUrl, and onActivityResult opens that URL after a
 * successful login. ReviewInfo bus events reload the page, and the chrome client shows full-screen
 * web content in landscape.
 */
package com.ixlebex.face3d.module.store;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixlebex.face3d.AppInfo;
import com.ixlebex.face3d.AppSettings;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultJsHandler;
import com.ixlebex.face3d.EmptyPresenter3;
import com.ixlebex.face3d.EmptyView3;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.LocationHelper;
import com.ixlebex.face3d.PermissionHelper;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.ReviewInfo;
import com.ixlebex.face3d.UrlConstants;
import com.ixlebex.face3d.UserSession;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.module.store.StroeWebView.StoreWebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends BaseFragment<EmptyPresenter3, EmptyView3> implements EmptyView3 {

    /**
     * Passed to the login flow; onActivityResult acts only on this code, and only when the session
     * then reports a login.
     */
    private final int REQUEST_CODE_LOGIN = 101;

    /**
     * Both location permissions are requested together in initData; the page still loads if they
     * are denied, just without coordinates.
     */
    String[] REQUEST_PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private boolean initialized = true;

    @BindView(R.id.store_webview)
    BridgeWebView mBridgeWebView;
    private BridgeViewClient webViewClient;
    private CustomViewChromeClient chromeClient;
    /**
     * Holds the jumpUrl of the last goLogin call until onActivityResult opens it in
     * StoreWebViewActivity.
     */
    private String firstUrl;

    /**
     * 追加用户信息的url
     */
    private String url = UrlConstants.STORE_URL + "?toolType=4";
    private String ADD = "&";

    private View mView;

    public StoreFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before initView uses mBridgeWebView, and the bus
        // registration here is paired with the unregister in onDestroy. Exceptions are only
        // printed, so if inflation itself fails the returned mView is null.
        try {
            mView = inflater.inflate(R.layout.fragment_store, container, false);
            ButterKnife.bind(this, mView);
            EventBusManager.getInstance().register(this);
            initView();
            initData();//初始化数据
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    private void initView() {
        WebSettings settings = mBridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        /**
         * 很多时候网页需要自己动态的打开窗口，因此webview也应该支持JavaScript的window.open事件.
         */
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        /**
         * 允许访问文件
         */
        settings.setAllowFileAccess(true);

        /**
         * 缩放操作
         */
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Media may start without a user tap, and HTTP resources inside HTTPS pages are loaded in
        // compatibility mode.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        /**
         * 省掉滚动条
         */
        mBridgeWebView.setHorizontalScrollBarEnabled(false);
        mBridgeWebView.setVerticalScrollBarEnabled(false);

        // The chrome client handles full-screen views, and the bridge client lets BridgeWebView
        // pass JS bridge messages. Calls with no registered handler name go to DefaultJsHandler.
        chromeClient = new CustomViewChromeClient();
        mBridgeWebView.setWebChromeClient(chromeClient);

        webViewClient = new BridgeViewClient(mBridgeWebView);
        mBridgeWebView.setWebViewClient(webViewClient);
        mBridgeWebView.setDefaultHandler(new DefaultJsHandler());

        // JS call that reads jumpUrl from the JSON payload and opens it in a separate
        // StoreWebViewActivity, with no login required.
        mBridgeWebView.registerHandler("goOtherPages", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {                  //跳转界面   无需登录
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jumpUrl = jsonObject.optString("jumpUrl");
                Intent intent = new Intent(getActivity(), StoreWebViewActivity.class);
                intent.putExtra("url", jumpUrl);
                startActivity(intent);
            }
        });
        // JS call for pages that need login: it starts the login flow and remembers jumpUrl so
        // that onActivityResult can open it afterwards.
        mBridgeWebView.registerHandler("goLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startToLoginForResult(REQUEST_CODE_LOGIN);
                firstUrl = jsonObject.optString("jumpUrl");
            }
        });
    }

    /**
     * Adds the session token, device id, app version code, brand, model, IP address and
     * coordinates as query parameters, then loads the page. Because += works on the url field, the
     * parameters are appended to whatever url already holds. With null coordinates, Java string
     * concatenation writes the text "null", giving for example
     * "&positionLongitude=null&positionLatitude=null".
     */
    private void appendUrlParams(String longitude, String latitude) {
        url += ADD + "token=" + UserSession.getInstance().getSession().getAccessToken() +
                ADD + "mmDeviceId=" + AppSettings.getDeviceId("") +
                ADD + "versionNo=" + AppInfo.getVersionCode(getActivity()) + ADD + "phoneBrand=" + AppInfo.getBrand() +
                ADD + "phoneType=" + AppInfo.getModel() + ADD + "ipAddress=" + AppSettings.getIpAddress("") +
                ADD + "positionLongitude=" + longitude + ADD + "positionLatitude=" + latitude;
        mBridgeWebView.loadUrl(url);
    }

    /**
     * The first page load waits for the permission and location result. Each outcome (a location
     * fix, a location failure or a denial) ends in appendUrlParams, so the page is loaded
     * whichever path finishes.
     */
    private void initData() {
        PermissionHelper.requestPermissions(getActivity(), REQUEST_PERMISSIONS, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                LocationHelper.getInstance(getActivity())
                        .requestLocation(new LocationHelper.LocationCallback() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Concatenation with "" turns the doubles into text, for example
                                // 116.4 becomes "116.4".
                                appendUrlParams("" + location.getLongitude(), "" + location.getLatitude());
                            }

                            @Override
                            public void onLocationFailed() {
                                appendUrlParams(null, null);
                            }
                        });
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                appendUrlParams(null, null);
            }
        });
    }

    @Override
    public Class<EmptyPresenter3> getPresenterClass() {
        return EmptyPresenter3.class;
    }

    @Override
    public Class<EmptyView3> getViewClass() {
        return EmptyView3.class;
    }


    /**
     * Shows the WebView's full-screen content, such as HTML5 video, over the whole activity
     * window.
     */
    class CustomViewChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view can be shown at a time, so a second request is refused at once
            // by telling its callback that the view was hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The view is added to the decor view at MATCH_PARENT so it covers the whole window,
            // and then landscape is forced. onHideCustomView undoes both.
            mCustomView = view;
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.customViewCallback = callback;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // There is nothing to hide when no custom view is showing.
            if (mCustomView == null) {
                return;
            }
            // Reverses onShowCustomView: it hides and detaches the view, notifies the WebView
            // through the stored callback, and clears mCustomView so a later view can be shown.
            // Portrait orientation is then restored.
            mCustomView.setVisibility(View.GONE);
            if (mCustomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
            }
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    class BridgeViewClient extends BridgeWebViewClient {
        public BridgeViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);

        }
    }

    /**
     * Any ReviewInfo event on the bus reloads the current page. Delivery is on the main thread,
     * where WebView calls must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoreEvent(ReviewInfo info) {
        mBridgeWebView.reload();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView, so ReviewInfo events stop reaching the fragment
        // once it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A login result leads to opening firstUrl only when the
        // session reports being logged in.
        if (requestCode == REQUEST_CODE_LOGIN && UserSession.getInstance().getSession().isLogin()) {
            try {
                Intent intent = new Intent(getActivity(), StoreWebViewActivity.class);
                intent.putExtra("url", firstUrl);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
