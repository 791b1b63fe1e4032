/*
 * Butter Knife binding: it finds the WebView and toolbar by id in the source view, casts them to
 * their types and assigns them to the activity's fields. unbind later clears both fields.
 */
package com.ixlebex.face3d.module.store.StroeWebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixlebex.face3d.R;

public class StoreWebViewActivity_ViewBinding implements Unbinder {
  private StoreWebViewActivity target;

  @UiThread
  public StoreWebViewActivity_ViewBinding(StoreWebViewActivity target, View source) {
    this.target = target;

    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.stores_webview, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreWebViewActivity target = this.target;
    // A second unbind call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeWebView = null;
    target.mToolbar = null;
  }
}
