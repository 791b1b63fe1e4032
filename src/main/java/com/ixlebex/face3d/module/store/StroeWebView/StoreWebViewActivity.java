/*
 * Hosts a web storefront in a bridged WebView and answers its JavaScript calls for toolbar title,
 * sharing, login, address choice, order list and payment. Every page load goes through loadUrl or
 * loadAdreessUrl, which ask for location permission, try to get a fix, and then build the query
 * string in setUrl. The field firstUrl is the shared state: bridge handlers and payment callbacks
 * overwrite it, and the next reload reads it. Payment starts in the goPay handler and goes to the
 * presenter; the WeChat and Alipay callbacks then launch the SDKs, and both end in
 * queryOrderPayResult.
 */
package com.ixlebex.face3d.module.store.StroeWebView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.caltelio.lib.permission.EasyPermissions;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.AppInfo;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.LocationHelper;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.PayResult;
import com.ixlebex.face3d.UuidUtils;
import com.ixlebex.face3d.AppSettings;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.PermissionHelper;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.module.mine.addressManager.AddressManagerActivity;
import com.ixlebex.face3d.module.mine.mySroreOrder.MySroreOrderActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultJsHandler;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.ReservedEntityThree;
import com.ixlebex.face3d.PrepayResult;
import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.ShareDialog;
import com.ixlebex.face3d.KeyValuePair;
import com.ixlebex.face3d.PayResultView;
import com.ixlebex.face3d.PayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreWebViewActivity extends BaseActivity<PayPresenter,PayResultView> implements EasyPermissions.PermissionCallbacks,PayResultView {


    @BindView(R.id.stores_webview)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;

    /**
     * Separator placed between query parameters by setUrl and loadAdreessUrl.
     */
    private String ADD = "&";
    private StoreWebViewClient mWebViewClient;
    private StoreWebChromeClient mStoreWebChromeClient;
    private String url;
    private String firstUrl;
    /**
     * Host of the URL the activity was started with. It is fixed in initData, and setUrl appends
     * the access token only when firstUrl still points at this host.
     */
    private String tokenHost;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set by the goPay handler and loaded by goPaySuccess and toPayFaild. Each is an empty string
     * if the page sent no such key.
     */
    String paySuccessUrl;
    String payFailUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroe_web_view);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void initData() {

        // A missing "url" extra leaves tokenHost null, so isTokenHost is false for every target
        // and no token is ever appended.
        firstUrl=getIntent().getStringExtra("url");
        tokenHost = firstUrl != null ? Uri.parse(firstUrl).getHost() : null;
    }

    /**
     * The host comparison ignores case, so "Shop.Example.com" matches "shop.example.com". It
     * returns false when either host is null, for example for a relative or malformed URL.
     */
    private boolean isTokenHost(String target) {
        if (target == null || tokenHost == null) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        return host != null && host.equalsIgnoreCase(tokenHost);
    }


    @Override
    public void initView() {
        setupWebSetting(mBridgeWebView.getSettings());
        mBridgeWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mBridgeWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        mStoreWebChromeClient = new StoreWebChromeClient();
        mBridgeWebView.setWebChromeClient(mStoreWebChromeClient);
        mWebViewClient = new StoreWebViewClient(mBridgeWebView);
        mBridgeWebView.setWebViewClient(mWebViewClient);
        // Messages the page sends without a handler name go to DefaultJsHandler. The
        // registerHandler names below must match the names the page calls.
        mBridgeWebView.setDefaultHandler(new DefaultJsHandler());
        // Taps on the web view itself also go through back(), so they walk the WebView history or
        // close the screen.
        mBridgeWebView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        mBridgeWebView.registerHandler("monitorHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AppLogger.error("monitorHome===" + data);
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString returns "" when the key is missing, so a page that sends no
                // isShowTabBar hides the toolbar.
                String title = jObject.optString("isShowTabBar");

                AppLogger.error("title==========" + title);
                if (StringUtils.isNull(title)) {
                    mToolbar.setVisibility(View.GONE);
                } else {
                    // The exact literal "BiU ME" (case-sensitive) closes this screen instead of
                    // becoming a title.
                    if (title.equals("BiU ME")) {
                        finishCurrentActivity();
                    } else {
                        showTitle(title);
                    }

                }
            }
        });
        //分享
        mBridgeWebView.registerHandler("openShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Missing keys become empty strings. showShareDialog replaces an empty title or
                // content with fallback text, and an empty pic with the bundled logo.
                String jumpUrl = jObject.optString("jumpUrl");
                String title = jObject.optString("title");
                String content = jObject.optString("content");
                String pic = jObject.optString("pic");


                showShareDialog(jumpUrl,title,content,pic);
            }
        });
        //去登陆
        mBridgeWebView.registerHandler("goLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page's jumpUrl becomes firstUrl, and onActivityResult reloads it for
                // REQUEST_CODE_LOGIN whatever the result code. The login result arrives only after
                // this handler returns, so the assignment below is already in place when the
                // reload runs.
                startToLoginForResult(REQUEST_CODE_LOGIN);
                firstUrl = jObject.optString("jumpUrl");

            }
        });
        //跳转我的收货地址列表
        mBridgeWebView.registerHandler("goAddressList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Stored before the address picker opens, so that the reload in loadAdreessUrl
                // builds on this page with the chosen addressId.
                firstUrl = jObject.optString("jumpUrl");

                Intent intent1 = new Intent(StoreWebViewActivity.this, AddressManagerActivity.class);
                intent1.putExtra("intent_from", 801);
                // Request code 801 must match the case in onActivityResult, which reads the
                // "addressId" extra from the returned intent.
                StoreWebViewActivity.this.startActivityForResult(intent1, 801);
            }
        });
        //跳转订单列表
        mBridgeWebView.registerHandler("goOrdersList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                startActivity(new Intent(StoreWebViewActivity.this, MySroreOrderActivity.class));

            }
        });
        //跳转支付
        mBridgeWebView.registerHandler("goPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String ordersNo = jObject.optString("ordersNo");
                int payType = jObject.optInt("payType");
                int noType = jObject.optInt("noType");

                // The presenter keeps the order number, pay type and number type so that
                // finishWechatPay can query the same order later without the page data.
                mPresenter.setNoType(noType);
                mPresenter.setOrdersNo(ordersNo);
                mPresenter.setPayType(payType);

                // The three URLs are kept for the outcome. goPaySuccess and toPayFaild copy one of
                // them into firstUrl and reload.
                firstUrl = jObject.optString("jumpUrl");
                paySuccessUrl = jObject.optString("successUrl");
                payFailUrl = jObject.optString("failUrl");

                // Only pay types other than 3 ask the presenter for payment info. For type 3 the
                // URLs above are still stored, but nothing starts here.
                if (payType != 3) {//去支付
                    mPresenter.getPayInfo(ordersNo,payType,noType);
                }

            }
        });

        loadUrl();
    }



    /**
     * Shared by loadUrl and loadAdreessUrl. The location is only requested when both permissions
     * are granted.
     */
    String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    /**
     * Each outcome loads a page: with coordinates after a location fix, and without them when the
     * fix fails or any permission is denied. The URL is built from firstUrl at callback time, not
     * when the request starts.
     */
    private void loadUrl() {

        PermissionHelper.requestPermissions(this, REQUEST_PERMISSIONS, new PermissionHelper.PermissionCallback() {
            @Override
            public void onAllGranted() {
                //位置

                LocationHelper.getInstance(StoreWebViewActivity.this).requestLocation(
                        new LocationHelper.LocationCallback() {
                            @Override
                            public void onLocationChanged(Location location) {
                                mBridgeWebView.loadUrl(setUrl(location.getLongitude() + "", location.getLatitude() + ""));
                            }

                            @Override
                            public void onLocationFailed() {
                                mBridgeWebView.loadUrl(setUrl(null, null));
                            }
                        }
                );
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                mBridgeWebView.loadUrl(setUrl(null, null));
            }
        });



    }

    private String setUrl(String longg, String latt) {

        String params = "toolType=4" + ADD + "mmDeviceId=" + AppSettings.getDeviceId("") + ADD + "versionNo=" + AppInfo.getVersionCode(
                this) + ADD + "phoneBrand=" + AppInfo.getBrand() + ADD + "phoneType=" + AppInfo.getModel() + ADD + "ipAddress=" + AppSettings.getIpAddress(
                "") + ADD + "positionLongitude=" + longg + ADD + "positionLatitude=" + latt;

        // The token goes only to the starting host. If a handler moved firstUrl to another host,
        // the session token is left out of that URL.
        if (AppInitializer.getInstance().getSession().getAccessToken() != null && isTokenHost(firstUrl)) {
            params = params + ADD + "token=" + AppInitializer.getInstance().getSession().getAccessToken();
        }

        //  判断url中是否包含 ?
        if (firstUrl.contains("?")) {
            url = buildurl(firstUrl, "token") + ADD + params;
        } else {
            url = firstUrl + "?" + params;
        }

        return url;
    }

    /**
     * JavaScript is required for the bridge handlers. DOM storage and compatibility mode for mixed
     * content let store pages that use local storage or mix http resources into https work.
     */
    private void setupWebSetting(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);//js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setAllowFileAccess(true);

        webSettings.setLoadWithOverviewMode(true);//自适应屏幕

        webSettings.setUseWideViewPort(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);

    }

    @Override
    public Class<PayPresenter> getPresenterClass() {
        return PayPresenter.class;
    }

    @Override
    public Class<PayResultView> getViewClass() {
        return PayResultView.class;
    }

    /**
     * Receives a prepay id through PayResultView and builds a WeChat PayReq from it. The timestamp
     * is System.currentTimeMillis as a string, and the nonce is a fresh UUID.
     */
    @Override
    public void weCahtPayInfoSuccess(PrepayResult prepayResult) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = prepayResult.getPrepayId();
        request.nonceStr = UuidUtils.generateUuid();
        request.timeStamp = String.valueOf(System.currentTimeMillis());
        request.packageValue = "Sign=WXPay";

        // The six signed fields copy the request's own values, listed in ascending key order. A
        // field changed on the request must be changed here too, or the signature will not cover
        // it.
        List<KeyValuePair> signParams = new LinkedList<>();
        signParams.add(new KeyValuePair("appid", request.appId));
        signParams.add(new KeyValuePair("noncestr", request.nonceStr));
        signParams.add(new KeyValuePair("package", request.packageValue));
        signParams.add(new KeyValuePair("partnerid", request.partnerId));
        signParams.add(new KeyValuePair("prepayid", request.prepayId));
        signParams.add(new KeyValuePair("timestamp", request.timeStamp));
        request.sign = mPresenter.genAppSign(signParams);

        msgApi.sendReq(request);
    }

    /**
     * Receives the Alipay order string, read from the nonceStr field of the PrepayResult.
     */
    @Override
    public void AlipayInfoSuccess(PrepayResult prepayResult) {
        final String orderInfo = prepayResult.getNonceStr();   // 订单信息

        // payV2 blocks while the Alipay screen is open, so it runs on a new thread. The order
        // identifiers travel in the message bundle so that the main-thread handler can query the
        // right order.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(StoreWebViewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("ordersNo", prepayResult.getAppId());//此appId其实为ordersNO
                bundle.putInt("payType", prepayResult.getPayType());
                bundle.putInt("noType", prepayResult.getNoType());

                msg.setData(bundle);
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field initializer with the no-argument constructor, so it is bound to the main
     * thread's looper. SDK results posted from the pay thread are therefore handled on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            AppLogger.error("支付成功=");
                        } else {
                            AppLogger.error("支付失败=");
                        }


                        // The server's order status is queried whatever resultStatus said. The
                        // local status is only logged.
                        mPresenter.queryOrderPayResult(msg.getData().getString("ordersNo"), msg
                                                                    .getData().getInt("payType"),
                                                             msg.getData().getInt("noType"));
                        break;
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };

    /**
     * Runs on the main thread when a ReservedEntityThree event is posted. It needs the
     * registration in onCreate and uses the order fields that the goPay handler stored on the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishWechatPay(ReservedEntityThree entity) {
        mPresenter.queryOrderPayResult(mPresenter.getOrdersNo(), mPresenter
                .getPayType(), mPresenter.getNoType());
    }

    /**
     * Both outcomes reload through loadUrl, so the result page gets the same permission, location
     * and token handling as the first page.
     */
    @Override
    public void goPaySuccess() {
        firstUrl = paySuccessUrl;
        loadUrl();
    }

    @Override
    public void toPayFaild() {
        firstUrl = payFailUrl;
        loadUrl();
    }

    @Override
    public void onNavigationClick() {
        back();
    }

    @Override
    public void onBackPressed() {

        back();
    }

    /**
     * Walks the WebView history first, so the system back key and the toolbar navigation step back
     * through store pages before the activity closes.
     */
    private void back() {
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();// goBack()表示返回WebView的上一页面
        } else {
            finishCurrentActivity();
        }
    }

    /**
     * onPageStarted is left empty and does not call super. The other two overrides only pass
     * through to BridgeWebViewClient.
     */
    class StoreWebViewClient extends BridgeWebViewClient {
        public StoreWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Shows page content in full screen, such as a video, over the whole window in landscape, and
     * restores portrait when the page leaves full screen.
     */
    class StoreWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one full-screen view at a time. A second request is refused at once through its
            // callback.
            if (this.mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            this.mCustomView = view;
            ((ViewGroup) getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.customViewCallback = callback;
            // The view goes onto the decor view so that it covers the toolbar and the WebView.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // Hiding reverses showing: the view is removed from its parent, the WebView is told,
            // the field is cleared so that the next show is allowed, and portrait is restored.
            if (mCustomView == null) {
                return;
            } else {
                mCustomView.setVisibility(View.GONE);
                if (mCustomView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                }
                customViewCallback.onCustomViewHidden();
                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }


    //  拼接 url 参数
    public static String buildurl(String url, String key) {

        // Removes the first occurrence of key through the following "&", or to the end if no "&"
        // follows. Example: "h?a=1&token=x&b=2" with "token" gives "h?a=1&b=2", and
        // "h?a=1&token=x" gives "h?a=1&". A key at index 0, or no key at all, returns url
        // unchanged.
        if (url.indexOf(key) > 0) {
            String s1 = url.substring(0, url.indexOf(key));
            if (url.indexOf("&", url.indexOf(key)+ key.length()) > 0) {
                String s2 = url.substring(url.indexOf("&", url.indexOf(key) + key.length()) + 1);
                AppLogger.error("s1==========" + s1);
                AppLogger.error("s2==========" + s2);
                s1 = s1 + s2;
            } else {
                s1 = url.substring(0, url.indexOf(key));
            }
            return s1;
        } else {
            return url;
        }
    }

    /**
     * Request code for login. onActivityResult matches it and reloads the page.
     */
    private final int REQUEST_CODE_LOGIN = 0x65;


    private void loadAdreessUrl(final long addressId) {

        PermissionHelper.requestPermissions(this, REQUEST_PERMISSIONS, new PermissionHelper.PermissionCallback() {
            @Override
            public void onAllGranted() {
                //位置

                LocationHelper.getInstance(StoreWebViewActivity.this).requestLocation(
                        new LocationHelper.LocationCallback() {
                            @Override
                            public void onLocationChanged(Location location) {
                                String url = StoreWebViewActivity.buildurl(setUrl(location.getLongitude() + "", location.getLatitude() + ""), "addressId") + ADD + "addressId=" + addressId;
                                    AppLogger.error("url2==========" + url);
                                    mBridgeWebView.loadUrl(url);
                            }

                            @Override
                            public void onLocationFailed() {
                                String url = StoreWebViewActivity.buildurl(setUrl(null, null), "addressId") + ADD + "addressId=" + addressId;
                                    AppLogger.error("url2==========" + url);
                                mBridgeWebView.loadUrl(url);
                            }
                        }
                );
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                String url = StoreWebViewActivity.buildurl(setUrl(null, null), "addressId") + ADD + "addressId=" + addressId;
                AppLogger.error("url2==========" + url);
                mBridgeWebView.loadUrl(url);
            }
        });


    }
    /**
     * Builds one UMWeb link for every platform. An empty title or content falls back to the
     * literal "BIU ME", and a non-empty pic is treated as a path relative to ApiConfig.baseUrl.
     */
    public void showShareDialog(String jumpUrl,String title,String content,String pic) {
        final UMWeb web = new UMWeb(jumpUrl);

        if(TextUtils.isEmpty(title)){
            web.setTitle("BIU ME");
        }else{
            web.setTitle(title);
        }

        if(TextUtils.isEmpty(content)){
            web.setDescription("BIU ME");
        }else{
            web.setDescription(content);
        }
        web.setThumb(new UMImage(this, R.mipmap.accessories));

        if(!StringUtils.isNull(pic)){
            web.setThumb(new UMImage(this, ApiConfig.baseUrl+pic));  //缩略图


        }else{
            web.setThumb(new UMImage(this, R.mipmap.logo));  //缩略图
        }


        ComponentFactory.createShareDialog(this, false, false, new ShareDialog.ShareDialogListener() {
            @Override
            public void onShareItemClick(ShareDialog dialog, int position) {
                switch (position) {
                    case 0:
                        //微信
                        new ShareAction(StoreWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web).setCallback(shareListener).share();
                        break;
                    case 1:
                        //微信朋友圈
                        new ShareAction(StoreWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web).setCallback(shareListener).share();
                        break;
                    // QQ and Qzone sharing first go through the presenter's permission request,
                    // which leads back to skipToQQShare or skipToQZONEShare.
                    case 2:
                        //qq
                        mPresenter.requestPermission(position, web);

                        break;
                    case 3:
                        //qq空间
                        mPresenter.requestPermission(position, web);
                        break;
                    case 4:
                        //新浪微博
                        new ShareAction(StoreWebViewActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(shareListener).withMedia(web).share();
                        break;
                }
                // The dialog closes after any tap, including positions that match no case.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shares to QQ through the same listener as every other platform.
     */
    @Override
    public void skipToQQShare(UMWeb web) {
              /*qq*/
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void skipToQZONEShare(UMWeb web) {
              /*qq空间*/
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    /**
     * EasyPermissions results from onRequestPermissionsResult are handed to the presenter, which
     * owns the share permission flow.
     */
    public void onPermissionsGranted(int requestCode, List<String> list) {
        mPresenter.onPermissionsGranted(requestCode, list);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        mPresenter.onPermissionsDenied(requestCode, list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                   /*  权限  */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    //分享 监听
    private UMShareListener shareListener = new UMShareListener() {
        // Only logs the start, success and cancel events. User-facing messages are shown only on
        // error.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AppLogger.error( "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            AppLogger.error( "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            String throwable = t.getMessage();
            AppLogger.error("分享失败：" + throwable);
            // The text after the last marker "错误信息：" (five characters, hence the +5) is kept. If
            // it says the app is not installed, the toast names the platform: WeChat for WEIXIN
            // and WEIXIN_CIRCLE, QQ for QQ and QZONE, and an empty name otherwise.
            throwable=throwable.substring(throwable.lastIndexOf("错误信息：")+5);
            if (throwable != null) {
                if (throwable.contains("没有安装应用")) {
                    String platName = "";
                    switch (platform) {
                        case WEIXIN:
                        case WEIXIN_CIRCLE:
                            platName = "微信";
                            break;
                        case QQ:
                        case QZONE:
                            platName = "QQ";
                            break;
                        default:
                            break;
                    }
                    String reslut = "您尚未安装" + platName + "~";
                    showToast("分享失败：" + reslut);
                } else {
                    showToast("分享失败");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppLogger.error("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every activity result, because the QQ and Sina clients report back
        // through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode){

            case REQUEST_CODE_LOGIN:
                loadUrl();
                break;
            // Matches the request code used by the goAddressList handler. A cancelled picker that
            // returns no intent leaves the page as it is.
            case 801:
                if (data != null) {
                    long addressId = data.getExtras().getLong("addressId");
                    loadAdreessUrl(addressId);
                }

                break;

            default:
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it, the event bus would keep a reference to
        // the destroyed activity and still call finishWechatPay.
        EventBusManager.getInstance().unregister(this);
    }

}
