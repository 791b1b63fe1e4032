package com.ixlebex.face3d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixlebex.face3d.common.webview.WebActivity;

/**
 * Opens the link of a message: a web address in the app's web screen, any other link with the
 * activity that handles it, if there is one.
 */
public class UrlRouter {
    private final Activity mActivity;

    public UrlRouter(Activity activity) {
        mActivity = activity;
    }

    public void route(RouteRequest request) {
        Uri uri = request.getUri();
        Intent intent;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("web_url", uri.toString());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
                return;
            }
        }
        mActivity.startActivity(intent);
    }
}
