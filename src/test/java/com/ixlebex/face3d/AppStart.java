package com.ixlebex.face3d;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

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
        screenshot(activity.getWindow(), String.format("%02d-%s", shown.size(), cls.getSimpleName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog shown: " + dialog.getClass().getName());
            screenshot(dialog.getWindow(), String.format("%02d-%s-%s", shown.size(), cls.getSimpleName(),
                    dialog.getClass().getSimpleName()));
        }
        return activity;
    }

    /** The device as a user has it: what WelcomeActivity asks for is granted, and GPS has a fix (Hangzhou). */
    public static void prepareDevice() {
        // ButterKnife turns clicks back on with a post to the main looper; a test that ended before it ran would
        // leave them off for the next test (the flag is static, the looper is new).
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserSession.getInstance().clear(); // a new process: the session lives only in memory and in the settings
        ImageFileUtil.imageDirectory = null; // and the pictures' folder, kept in memory, is looked up again in this data dir
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // and no earlier screen still subscribed
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logs in on the login screen as a user would, with phone and password; true once the session is logged in. */
    public static boolean login(String phone, String password) throws Exception {
        return login(open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone, password);
    }

    /** Logs in on a login screen that is open. */
    public static boolean login(Activity login, String phone, String password) throws Exception {
        View other = login.findViewById(R.id.go_login_main_tv); // the quick re-login page offers another account
        if (other != null && login.findViewById(R.id.phone_et) == null) {
            other.performClick();
            idle(100);
        }
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return waitFor(() -> UserSession.getInstance().getSession().isLogin(), 10000);
    }

    /** The last verification code the stubs/server sent to the mobile (its outbox file, README), or null. */
    public static String smsCode(String mobile) throws java.io.IOException {
        String code = null;
        for (String line : java.nio.file.Files.readAllLines(new File(System.getProperty("stub.outbox",
                "target/sms-outbox.txt")).toPath())) {
            String[] parts = line.trim().split(" ");
            if (parts.length == 2 && parts[0].equals(mobile)) {
                code = parts[1];
            }
        }
        return code;
    }

    /** Runs the main looper and waits, up to the given real milliseconds, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 50) {
            idle(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the services started so far the way Android does (create, then start command). */
    public static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Opens the app again from its launcher (welcome screen) and runs the services it starts. */
    public static void restart() throws Exception {
        runServices();
        AppStart.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        runServices();
    }

    /** The content list the stubs/server answers for a GET (its test lists). */
    public static JSONArray serverList(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next()).getJSONArray("content");
        }
    }

    /** The item of that server list whose key has the value; null when there is none or the server can't answer. */
    public static JSONObject find(String url, String key, String value) {
        try {
            JSONArray list = serverList(url);
            for (int i = 0; i < list.length(); i++) {
                if (value.equals(list.getJSONObject(i).optString(key))) {
                    return list.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** Runs the main looper's work due within the given milliseconds. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Draws the window (an activity's or a dialog's) into target/screens/NAME.png. */
    public static File screenshot(Window window, String name) throws Exception {
        View decor = window.getDecorView();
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
