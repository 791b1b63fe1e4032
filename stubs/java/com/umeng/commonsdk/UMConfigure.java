// Stand-in for Umeng's UMConfigure (common SDK start-up): analytics are not rebuilt, so init has nothing to start.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
