// Replacement of JsBridge's CallBackFunction: answers the page's call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
