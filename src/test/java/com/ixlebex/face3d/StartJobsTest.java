package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixlebex.face3d.common.webview.WebActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.module.mine.about.AboutActivity;
import com.ixlebex.face3d.module.mine.setting.SettingActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, main screen, update, about and web pages, from the launcher against the stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device as AppStart prepares it, with no one logged in (the session outlives a test in this JVM), mobile data
     * on and Wi-Fi off as Android names them, the SD card mounted, and the FileProvider's roots taken from this test's storage. */
    private static void device() throws Exception {
        AppStart.prepareDevice();
        UserSession.getInstance().getSession().clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static boolean visible(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    private static void clickTab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(index).performClick();
        AppStart.idle(500);
    }

    /** The next activity started with this action (intents to other apps), or null. */
    private static Intent nextWithAction(String action) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Permissions refused twice on the welcome screen still lead to the main screen after the delay. */
    @Test
    public void refusedPermissionsStillReachMain() throws Exception {
        UserSession.getInstance().getSession().clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), WelcomeActivity.class);
        Activity welcome = AppStart.open(launcher);
        ShadowActivity shadow = shadowOf(welcome);
        // The user refuses each request the screen makes (two through its helper, then one with code 9).
        for (int round = 0; round < 3; round++) {
            Intent asked = shadow.getNextStartedActivityForResult().intent;
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] refused = new int[names.length];
            java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            shadow.receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, refused));
            AppStart.idle(100);
        }
        Intent next = AppStart.nextStarted(4000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** After the app's process ends, the next start restores the saved login (the mine tab opens without asking) and
     * sends the saved IP address again. */
    @Test
    public void restartRestoresSavedSession() throws Exception {
        device();
        AppStart.launch(2);
        assertTrue(AppStart.login("13800000002", "face3d2024"));
        UserSession session = UserSession.getInstance().getSession();
        String token = session.getAccessToken();
        session.clear();
        RequestManager.getInstance().getCommonHeaders().headersMap.remove("ipAddress"); // a new process's headers
        ReflectionHelpers.callInstanceMethod(AppInitializer.getInstance(), "initIpAddress", ReflectionHelpers.ClassParameter.from(Context.class, app()));
        assertEquals(AppSettings.getIpAddress(""), RequestManager.getInstance().getCommonHeaders().get("ipAddress"));
        MainActivity main = (MainActivity) AppStart.launch(3);
        assertEquals(token, session.getAccessToken());
        clickTab(main, 3);
        assertTrue(visible(main, "fragment_mine"));
    }

    /** The main screen opens on biu with the guide once; the four tabs open their fragments, mine after login; back twice leaves. */
    @Test
    public void mainTabsGuideAndDoubleBack() throws Exception {
        device();
        MainActivity main = (MainActivity) AppStart.launch(2);
        assertTrue(visible(main, "fragment_biu"));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        guide.dismiss();

        clickTab(main, 1);
        assertTrue(visible(main, "fragment_find"));
        assertFalse(visible(main, "fragment_biu"));
        clickTab(main, 2);
        assertTrue(visible(main, "fragment_store"));
        clickTab(main, 3);
        Intent login = AppStart.nextStarted(1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(6004, login.getIntExtra("loginResultCode", 0));
        assertFalse(visible(main, "fragment_mine"));
        assertTrue(AppStart.login("13800000001", "face3d2024"));
        AppStart.nextStarted(1000);
        clickTab(main, 3);
        assertTrue(visible(main, "fragment_mine"));
        assertFalse(visible(main, "fragment_store"));
        clickTab(main, 0);
        assertTrue(visible(main, "fragment_biu"));

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_to_quit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The guide is shown only once.
        ShadowDialog.reset();
        AppStart.open(new Intent(app(), MainActivity.class));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GuideDialog);
    }

    /** An installed version older than the server's gets the update dialog; the APK downloads with progress, its MD5 matches and the installer is asked through the FileProvider. */
    @Test
    public void updateDownloadsAndInstallsApk() throws Exception {
        device();
        installedVersion(0);
        AppStart.launch(2);
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.version_update_sure_tv).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            AppStart.idle(100);
            Thread.sleep(100);
            install = nextWithAction(Intent.ACTION_VIEW);
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.ixlebex.face3d.fileprovider", install.getData().getAuthority());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A kept APK whose MD5 differs from the server's is deleted with the failure toast, and nothing is installed. */
    @Test
    public void updateWithWrongMd5Fails() throws Exception {
        device();
        installedVersion(0);
        MainActivity main = (MainActivity) AppStart.launch(2);
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        // Not now: the answer is remembered (no Wi-Fi, so nothing downloads in the background).
        ShadowDialog.getLatestDialog().findViewById(R.id.version_update_dismiss_tv).performClick();
        // A broken APK was left under the final name (e.g. an interrupted copy).
        File apk = new File(StorageUtils.getStorageDirectory(main), "face3d.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("broken".getBytes());
        }
        ShadowDialog.reset();
        AppStart.open(new Intent(app(), MainActivity.class));
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.version_update_sure_tv).performClick();
        AppStart.idle(500);
        assertEquals(main.getString(R.string.version_update_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(nextWithAction(Intent.ACTION_VIEW));
    }

    /** Mine -> settings -> about; the installed version is the newest; privacy, service and user terms each open their page in WebActivity. */
    @Test
    public void aboutOpensTerms() throws Exception {
        device();
        MainActivity main = (MainActivity) AppStart.launch(2);
        assertTrue(AppStart.login("13800000001", "face3d2024"));
        AppStart.nextStarted(1000);
        clickTab(main, 3);
        main.findViewById(R.id.go_setting_rlyt).performClick();
        Intent setting = AppStart.nextStarted(1000);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        Activity settings = AppStart.open(setting);
        settings.findViewById(R.id.setting_about_llyt).performClick();
        Activity about = AppStart.open(AppStart.nextStarted(1000));
        assertTrue(about instanceof AboutActivity);
        about.findViewById(R.id.about_check_version_llyt).performClick();
        assertTrue(AppStart.waitFor(() -> "当前是最新版本哦~".equals(ShadowToast.getTextOfLatestToast()), 10000));
        int[] rows = {R.id.about_privacy_policy_llyt, R.id.about_terms_service_llyt, R.id.about_terms_user_llyt};
        String[] titles = {"隐私条款", "服务条款", "用户条款"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent web = AppStart.nextStarted(10000);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").contains("type=" + (i + 1)));
            AppStart.idle(300);
        }
    }

    /** A web page loads its URL; tel: opens the dialer, other schemes are swallowed, http links load in place; back walks the history, then leaves. */
    @Test
    public void webPageLinksAndBack() throws Exception {
        device();
        AppStart.launch(2);
        String page = ApiConfig.faqH5Url;
        WebActivity web = AppStart.open(new Intent(app(), WebActivity.class).putExtra("title", "FAQ").putExtra("web_url", page));
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.pull_refresh_webview)).getChildAt(0);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(page);

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = nextWithAction(Intent.ACTION_DIAL);
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://pay"));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page + "?q=1");
        assertEquals(page + "?q=1", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(page + "?q=1");

        web.onBackPressed();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // With a back protocol URL the page keeps back to itself.
        WebActivity kept = AppStart.open(new Intent(app(), WebActivity.class).putExtra("web_url", page)
                .putExtra("back_action_protocol_url", "face3d://back"));
        kept.onBackPressed();
        assertFalse(kept.isFinishing());
    }

    private static void installedVersion(int code) {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        info.versionCode = code;
        info.setLongVersionCode(code);
    }
}
