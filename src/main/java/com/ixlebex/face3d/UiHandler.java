package com.ixlebex.face3d;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the main looper, whichever thread creates it.
 */
public class UiHandler extends Handler {

    public UiHandler() {
        super(Looper.getMainLooper());
    }

    public UiHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
