/*
 * Connects StoreFragment's WebView field and later releases it. The constructor looks up
 * store_webview in the source view and assigns it to mBridgeWebView, and unbind clears both that
 * field and the stored target.
 */
package com.ixlebex.face3d.module.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixlebex.face3d.R;

public class StoreFragment_ViewBinding implements Unbinder {
    private StoreFragment target;

    @UiThread
    public StoreFragment_ViewBinding(StoreFragment target, View source) {
        this.target = target;

        target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.store_webview, "field 'mBridgeWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFragment target = this.target;
        // Clearing target makes a second unbind call throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBridgeWebView = null;
    }
}
