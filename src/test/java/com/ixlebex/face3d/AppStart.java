package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: Robolectric has already run MyApplication.onCreate; this opens the manifest's
 * LAUNCHER activity and follows each activity it starts, printing each one shown and saving a PNG of its screen
 * under target/screens/. Used by the start command (README) and by the tests.
 */
public final class AppStart {
    public static final List<Activity> shown = new ArrayList<>();

    private AppStart() {
    }

    /** Opens the launcher and follows up to maxScreens started activities; returns the last one shown. */
    public static Activity launch(int maxScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        Activity current = null;
        for (int i = 0; i < maxScreens && intent != null; i++) {
            current = open(intent);
            intent = nextStarted(3000);
        }
        return current;
    }

    /** Waits up to the given real milliseconds (the app also navigates from timer threads) for the next activity of
     * this app that something started, running the main looper meanwhile; null when none comes. */
    public static Intent nextStarted(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited <= millis; waited += 100) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    return intent;
                }
            }
            idle(100);
            Thread.sleep(100);
        }
        return null;
    }

    /** Creates, starts and resumes the activity of the intent, lets its delayed work run, and saves its screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        shown.add(activity);
        idle(2000);
        System.out.println("[start] shown: " + cls.getName());
        screenshot(activity, String.format("%02d-%s", shown.size(), cls.getSimpleName()));
        return activity;
    }

    /** Runs the main looper's work due within the given milliseconds. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen saved: " + file.getPath());
        return file;
    }
}
