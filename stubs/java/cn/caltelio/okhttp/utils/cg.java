// Stand-in for the logger of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name cg; OkGo's utils.OkLogger).
package cn.caltelio.okhttp.utils;

import android.util.Log;

public class cg {
    /** Whether exceptions are logged; RequestManager.enableLogging sets it. */
    public static boolean isLogEnable = true;

    public static void a(Throwable t) {
        if (isLogEnable && t != null) {
            Log.w("OkGo", t);
        }
    }
}
