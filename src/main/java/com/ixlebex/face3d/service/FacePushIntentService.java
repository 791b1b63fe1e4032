/*
 * Turns transparent messages from the igexin push SDK into local system notifications.
 * onReceiveMessageData decodes the payload bytes to text, parses them as a JSON object and passes
 * it to showNotification. showNotification reads "title" and "content", picks the screen to open
 * from the login state in UserSession, then builds and posts the notification. onReceiveClientId
 * stores the SDK client id through LocationPusher, and the other callbacks only log or do nothing.
 */
package com.ixlebex.face3d.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.LocationPusher;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.UserSession;
import com.ixlebex.face3d.module.mine.myNews.MyNewsActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;

import java.util.Random;

import org.json.JSONObject;

public class FacePushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        AppLogger.debug("face receive service pid = [" + pid + "]");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload is logged and dropped, and no notification is shown.
        byte[] payload = msg.getPayload();
        if (payload == null) {
            AppLogger.error("receive a empty msg, the payload is null!");
        } else {
            // new String(byte[]) decodes with the platform default charset.
            String data = new String(payload);
            AppLogger.info("GeTuiReceiver has receive a msg ,the msg data = [" + data + "]");

            JSONObject dataObj = null;
            // A payload that is not a JSON object is caught here and leaves dataObj null, so the
            // message is logged above but no notification follows.
            try {
                dataObj = new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataObj != null) {
                showNotification(context, dataObj);
            }
        }
    }

    private void showNotification(Context context, JSONObject dataObj) {

        // optString does not throw on a missing key, so a payload without "title" or "content" is
        // still posted.
        String title = dataObj.optString("title");
        String description = dataObj.optString("content");
        // Random non-negative request code in the range 0 to Integer.MAX_VALUE - 1 for the
        // PendingIntent. FLAG_CANCEL_CURRENT cancels only a PendingIntent with the same code, so a
        // fresh code keeps earlier notifications' intents from being cancelled.
        int notifyId = new Random().nextInt(Integer.MAX_VALUE);

        Intent targetIntent = new Intent();
        // Logged-in users open the news list. Everyone else gets the welcome screen, and only that
        // intent also carries FLAG_ACTIVITY_NEW_TASK.
        if (UserSession.getInstance().getSession().isLoggedIn()) {
            targetIntent.setClass(context, MyNewsActivity.class);
        } else {
            targetIntent.setClass(context, WelcomeActivity.class);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // getActivities is given a one-element array holding a copy of targetIntent, so only that
        // activity is launched on tap.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notifyId, new Intent[]{new Intent(targetIntent)}, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // From Android O a notification must name a channel. The channel id is the package name,
        // which must match the setChannelId call on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.logo))
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setChannelId(context.getPackageName())
                    .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
            // Creating a channel whose id already exists does not add a second channel, so running
            // this on every push is allowed.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "BIU ME", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            // Both branches post under id 0, so each new push replaces any notification from this
            // code still showing. notifyId only keeps the PendingIntents apart.
            manager.notify(0, builder.build());
        } else {
            // Before O no channel is required. Content, icons, intent, defaults and sound are the
            // same as in the O branch.
            notification = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.logo))
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)
                    .build();

            manager.notify(0, notification);
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The clientid argument is only logged. The value saved is read back from PushManager for
        // this service.
        String message = "onReceiveClientId -> " + "clientid = " + clientid;
        Log.e("GTIntentService", message);
        LocationPusher.savePushId(PushManager.getInstance().getClientid(this));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        AppLogger.debug("Mmd receive online state = [" + online + "]");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        AppLogger.debug("Mmd receive command result = [" + cmdMessage + "]");
    }

    /**
     * Arrival and click events for notifications the SDK displays itself are ignored. Only
     * transparent messages reach showNotification.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

}
