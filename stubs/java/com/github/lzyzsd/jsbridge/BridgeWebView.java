// Replacement of JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served), written from the app's calls.
// When a page has finished loading (BridgeWebViewClient) it gets window.WebViewJavascriptBridge with
// callHandler(name, data, callback): data is a JSON string or an object (sent as JSON); the handler registered under
// name (else the default handler) gets it on the main thread with a CallBackFunction whose answer goes to callback as
// a string. The page learns the bridge is ready from the document event "WebViewJavascriptBridgeReady".
// handlePageCall is the same entry in plain Java, for a run to make a page's call.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},next=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(typeof callback==='function'){id='cb_'+(++next);callbacks[id]=callback;}"
            + "if(data!=null&&typeof data!=='string'){data=JSON.stringify(data);}"
            + NATIVE_NAME + ".callHandler(name,data==null?null:data,id);},"
            + "_answer:function(id,data){var callback=callbacks[id];"
            + "if(callback){delete callbacks[id];callback(data);}}};"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private BridgeHandler mDefaultHandler = new DefaultJsHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callHandler(final String name, final String data, final String callbackId) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageCall(name, data, callbackId);
                    }
                });
            }
        }, NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** A page's call: runs the handler named (else the default one); its answer goes back to the page's callback. */
    public void handlePageCall(String name, String data, final String callbackId) {
        BridgeHandler handler = mHandlers.get(name);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId != null && callbackId.length() > 0) {
                    evaluateJavascript("window.WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                }
            }
        });
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }
}
