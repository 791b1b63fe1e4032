// Replacement of JsBridge's default handler (upstream DefaultHandler, named as the app calls it): a call to a name no
// handler is registered for gets an empty answer, so the page's callback does not wait for ever.
package com.github.lzyzsd.jsbridge;

public class DefaultJsHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
