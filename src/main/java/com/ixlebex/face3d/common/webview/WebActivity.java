/*
 * A web activity whose URL hook opens the phone dialer for any URL containing "tel:" and otherwise
 * intercepts every URL that is empty or does not start with "http".
 */
package com.ixlebex.face3d.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixlebex.face3d.base.activity.BaseWebActivity;

public class WebActivity extends BaseWebActivity {


    @Override
    public boolean shouldInterceptUrl(String url) {
        if (url.contains("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);

            return true;
        }

        return !(!TextUtils.isEmpty(url) && url.startsWith("http"));
    }

}
