package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.igexin.sdk.PushManager;
import com.ixlebex.face3d.module.mine.myNews.MyNewsActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;
import com.ixlebex.face3d.service.FacePushIntentService;
import com.ixlebex.face3d.wxapi.WXEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, background sync and uploads, bury points and the WeChat callback, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher to the main screen on a device with a mounted SD card and nobody logged in
     * (the session outlives a test in this JVM); the services the welcome screen starts are left to runServices. */
    private static Activity start() throws Exception {
        AppStart.prepareDevice();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserSession.getInstance().getSession().clear();
        return AppStart.launch(2);
    }

    private static Notification pushed(String payload) throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        PushManager.getInstance().deliver(app(), payload.getBytes("UTF-8"));
        return shadowOf(manager).getNotification(0);
    }

    /** A push shows its notification; a tap opens the welcome screen when logged out, the messages when logged in;
     * a payload that is not JSON shows nothing; a new client id becomes the push id. */
    @Test
    public void pushShowsNotificationAndOpensScreen() throws Exception {
        start();
        Notification n = pushed("{\"title\":\"Face3D\",\"content\":\"Lily liked your work\"}");
        assertEquals("Face3D", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lily liked your work", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app().getPackageName(), n.getChannelId());
        n.contentIntent.send();
        assertEquals(WelcomeActivity.class.getName(), AppStart.nextStarted(1000).getComponent().getClassName());

        assertNull(pushed("not json"));

        assertTrue(AppStart.login("13800000001", "face3d2024"));
        AppStart.nextStarted(1000);
        pushed("{\"title\":\"Face3D\",\"content\":\"Mia commented\"}").contentIntent.send();
        Activity news = AppStart.open(AppStart.nextStarted(1000));
        assertTrue(news instanceof MyNewsActivity);

        AppSettings.setPushId("");
        new FacePushIntentService().onReceiveClientId(app(), PushManager.getInstance().getClientid(app()));
        assertEquals(PushManager.getInstance().getClientid(app()), AppSettings.getPushId(""));
    }

    /** At start, the server's localDelete for the logged-in user removes the local models and looks with their
     * files; the server's model and looks are fetched again with their bins. */
    @Test
    public void localDeleteRemovesModelsAndLooks() throws Exception {
        start();
        assertTrue(AppStart.login("13800000002", "face3d2024"));
        AppStart.nextStarted(1000);
        // A model and a look this device kept from before.
        FaceModel stale = new FaceModel();
        stale.setId(98765);
        stale.setName("old");
        stale.setPath("old_model.bin");
        ModelDbManager.getInstance().saveModel(stale);
        File staleModel = new File(FileUtils.saveFile(new byte[]{1, 2, 3}, FileUtils.MODEL_DIR, "old_model.bin"));
        MediaItem look = new MediaItem();
        look.setCreateTime(98765);
        look.setTags(Arrays.asList("old_look.bin"));
        DecorationDbManager.getInstance().saveItem(look, 0);
        DecorationDbManager.getInstance().saveFile(98765, "old_look.bin");
        File staleLook = new File(FileUtils.saveFile(new byte[]{4, 5}, CacheFileUtils.BIN_DIR, "old_look.bin")); // where the Biu tab keeps them

        AppStart.restart();
        assertTrue(AppStart.waitFor(() -> ModelDbManager.getInstance().findModel(98765) == null
                && DecorationDbManager.getInstance().findItem(98765) == null, 10000));
        assertFalse(staleModel.exists());
        assertFalse(staleLook.exists());
        assertTrue(DecorationDbManager.getInstance().getToolFiles(98765).isEmpty());
        // Fetched again: the looks (toolId 1-4) with their bins where the Biu tab reads them, and the default model with its file.
        assertTrue(AppStart.waitFor(() -> DecorationDbManager.getInstance().findItem(4) != null
                && ModelDbManager.getInstance().getModelList(0).size() == 1, 10000));
        FaceModel model = ModelDbManager.getInstance().findModel((int) ModelDbManager.getInstance().getModelList(0).get(0).id);
        assertTrue(AppStart.waitFor(() -> CacheFileUtils.getFileMd5(FileUtils.MODEL_DIR, model.getPath()) != null, 10000));
        for (Object bin : DecorationDbManager.getInstance().findItem(4).getTags()) {
            assertTrue(AppStart.waitFor(() -> CacheFileUtils.isFileExists(CacheFileUtils.BIN_DIR, (String) bin), 10000));
        }
    }

    /** An exception is stored as its report is sent and removed once the server
     * has it; one whose report did not reach the server is sent at the next start, then removed. */
    @Test
    public void storedExceptionsReachServer() throws Exception {
        start();
        String list = ApiConfig.buryPointUrl + "list";
        int n = new Random().nextInt(1000000);
        ExceptionData sent = new ExceptionData();
        sent.setExceptionMessage("sent " + n);
        BuryPointReporter.getInstance().reportWithEvent(R.array.model_sample_exception, sent);
        assertTrue(stored("sent " + n));
        ExceptionData unsent = new ExceptionData();
        unsent.setExceptionMessage("crash " + n);
        unsent.save(); // as a report that did not reach the server leaves it

        AppStart.restart();
        assertTrue(AppStart.waitFor(() -> AppStart.find(list, "content", "crash " + n) != null
                && AppStart.find(list, "content", "sent " + n) != null && !stored("sent " + n) && !stored("crash " + n), 10000));
        JSONObject reported = AppStart.find(list, "content", "crash " + n);
        assertEquals("addException", reported.getString("kind"));
        assertEquals("app_exception", reported.getString("event"));
    }

    private static boolean stored(String message) {
        for (ExceptionData row : BuryPointDatabase.getInstance().getExceptionDataList()) {
            if (message.equals(row.exceptionMessage)) {
                return true;
            }
        }
        return false;
    }

    /** A login reports member_login with the device's location to the server's bury points. */
    @Test
    public void loginReportsMemberLogin() throws Exception {
        start();
        String list = ApiConfig.buryPointUrl + "list";
        int before = count(AppStart.serverList(list), "member_login");
        assertTrue(AppStart.login("13800000001", "face3d2024"));
        assertTrue(AppStart.waitFor(() -> {
            try {
                return count(AppStart.serverList(list), "member_login") > before;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        JSONArray all = AppStart.serverList(list);
        JSONObject last = null;
        for (int i = 0; i < all.length(); i++) {
            if ("member_login".equals(all.getJSONObject(i).optString("event"))) {
                last = all.getJSONObject(i);
            }
        }
        assertEquals("add", last.getString("kind"));
        assertEquals(30.27, last.getDouble("latitude"), 0.001);
        assertEquals(120.15, last.getDouble("longitude"), 0.001);
    }

    private static int count(JSONArray list, String event) throws Exception {
        int n = 0;
        for (int i = 0; i < list.length(); i++) {
            if (event.equals(list.getJSONObject(i).optString("event"))) {
                n++;
            }
        }
        return n;
    }

    /** WeChat's answer activity opens and closes as the Umeng stand-in does. */
    @Test
    public void wechatCallbackCloses() throws Exception {
        start();
        Activity wx = AppStart.open(new Intent(app(), WXEntryActivity.class));
        assertTrue(wx.isFinishing());
    }
}
