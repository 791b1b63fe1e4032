/*
 * Starts the app: registers Stetho and records the instance, then, in the main process only, sets
 * up push, app initialization and the shared cache. Any exception during startup is printed and
 * swallowed, so startup continues with whatever steps finished.
 */
package com.ixlebex.face3d;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.igexin.sdk.PushManager;
import com.ixlebex.face3d.service.FacePushIntentService;
import com.ixlebex.face3d.service.FacePushService;

public class MyApplication extends Application {
    private static MyApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Runs before the process check, so every process of the app gets Stetho.
            Stetho.initializeWithDefaults(this);

            instance = this;

            String processName = getCurrentProcessName();

            // Only the main process goes on with the initialization below
            if (!processName.equals(this.getPackageName())) return;

            // getui push
            PushManager.getInstance().initialize(this.getApplicationContext(), FacePushService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), FacePushIntentService.class);

            AppInitializer.getInstance().init(this);
            initCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        // Stays empty when no running process matches this pid. An empty name never equals the
        // package name, so onCreate then skips the main-process setup.
        String processName = "";
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    private void initCache() {
        // Each value set here is non-zero, so the Builder's defaults apply only to the caches,
        // executor, logger and key generator.
        CacheConfig config = new CacheConfig.Builder(this)
                .setExpiry(Integer.MAX_VALUE)
                .setTimeout(5 * 60 * 1000)
                .setMemoryCount(30)
                .setEntryCount(100)
                .setMaxSize(206233600L)
                .build();
        CacheManager.getInstance().setStorage(config);
    }
}
