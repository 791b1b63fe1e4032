/*
 * Produces one location per requestLocation call. It first uses any enabled provider's cached fix;
 * otherwise it asks for one live update from the network provider, or GPS if network is off,
 * delivered on the main looper. That update races a delayed task posted on mHandler. Request is
 * both the update listener and the timeout task, and whichever fires first unregisters the other
 * path before reporting through LocationCallback.deliver, which turns null into failure. The
 * single instance keeps the application context rather than the context passed in.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * One-shot location over LocationManager: the last known location if there is one, else one
 * fresh fix from the network or GPS provider. Without a provider, permission or fix within
 * TIMEOUT_MILLIS, the callback hears onLocationFailed.
 */
public class LocationHelper {

    private static final long TIMEOUT_MILLIS = 10 * 1000;
    private static LocationHelper sInstance;

    private final LocationManager mLocationManager;
    private final UiHandler mHandler = new UiHandler();

    private LocationHelper(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Callers override any of the names; a fix goes to both onLocationChanged and
     * onLocationReceived.
     */
    public abstract static class LocationCallback {
        public void onLocationChanged(Location location) {
        }

        public void onLocationReceived(Location location) {
        }

        public void onLocationFailed() {
        }

        /**
         * Single funnel for every result: null becomes onLocationFailed, otherwise both success
         * hooks run in that order.
         */
        void deliver(Location location) {
            if (location == null) {
                onLocationFailed();
            } else {
                onLocationChanged(location);
                onLocationReceived(location);
            }
        }
    }

    public void requestLocation(LocationCallback callback) {
        try {
            // getProviders(true) lists only enabled providers; the first non-null last-known fix
            // wins, however old it is.
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    callback.deliver(location);
                    return;
                }
            }
            String provider = null;
            // Network is preferred over GPS; no other provider is tried for a fresh fix.
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
            if (provider == null) {
                callback.deliver(null);
                return;
            }
            Request request = new Request(callback);
            mLocationManager.requestSingleUpdate(provider, request, Looper.getMainLooper());
            // After 10 s without a fix, run() unregisters the listener and reports failure.
            mHandler.postDelayed(request, TIMEOUT_MILLIS);
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.error("requestLocation error:" + e);
            callback.deliver(null);
        }
    }

    /**
     * Waits for one fix; runs as the timeout.
     */
    private class Request implements LocationListener, Runnable {
        private final LocationCallback mCallback;

        Request(LocationCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Cancelling the pending timeout keeps run() from reporting a second, failing result
            // after this fix.
            mHandler.removeCallbacks(this);
            mLocationManager.removeUpdates(this);
            mCallback.deliver(location);
        }

        @Override
        public void run() {
            // Unregistering before reporting keeps a late fix from reaching the callback after it
            // has already heard failure.
            mLocationManager.removeUpdates(this);
            mCallback.deliver(null);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
