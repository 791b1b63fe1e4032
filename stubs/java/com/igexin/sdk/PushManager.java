// Stand-in for Getui's PushManager: no push server is reached. initialize and registerPushIntentService keep what they
// are given; the client id is this device's own (from ANDROID_ID); deliver(...) hands a push to the registered
// GTIntentService the way the SDK does, for a run to send one.
package com.igexin.sdk;

import android.content.Context;
import android.provider.Settings;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    private Context mContext;
    private Class<? extends PushService> mServiceClass;
    private Class<? extends GTIntentService> mIntentServiceClass;
    private String mClientId;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<? extends PushService> serviceClass) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mServiceClass = serviceClass;
        String device = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        mClientId = UUID.nameUUIDFromBytes(("getui:" + mContext.getPackageName() + ":" + device).getBytes())
                .toString().replace("-", "");
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        mIntentServiceClass = intentServiceClass;
    }

    /** This device's client id, or null before initialize. */
    public String getClientid(Context context) {
        return mClientId;
    }

    /** Delivers a pass-through push: a new registered GTIntentService gets onReceiveMessageData with the payload. */
    public void deliver(Context context, byte[] payload) throws Exception {
        if (mIntentServiceClass == null) {
            throw new IllegalStateException("no push intent service registered");
        }
        GTIntentService service = mIntentServiceClass.newInstance();
        service.attach(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        service.onReceiveMessageData(context, new GTTransmitMessage(payload));
    }
}
