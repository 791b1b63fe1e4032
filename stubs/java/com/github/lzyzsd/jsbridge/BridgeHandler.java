// Replacement of JsBridge's BridgeHandler: a Java handler a page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
