// Stand-in for Umeng's UMShareAPI (third-party sign-in): no platform is reached; each platform's profile is made on this
// device from the platform name and ANDROID_ID, so the same account comes back every time and the app's own
// sign-in and binding run against its server.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareConfig mConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** The stand-in plays every platform's client itself, so each counts as installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = new HashMap<>();
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes((platform.name() + ":" + device).getBytes()).toString().replace("-", "");
        profile.put("uid", uid);
        profile.put("name", platform.name().toLowerCase(Locale.US) + "_" + uid.substring(0, 6));
        profile.put("gender", "男");
        profile.put("iconurl", "");
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Nothing is pending on another app's answer here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    /** Callbacks come on the main thread, after the caller returns, as the SDK's do. */
    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
