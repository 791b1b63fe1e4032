/*
 * Adds a push id and the current coordinates to RequestManager's request headers.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.location.Location;

import com.ixlebex.face3d.common.consts.UrlsFiled;

public class LocationPusher {

    /**
     * 存储推送信息
     *
     * @param cId
     */
    public static boolean savePushId(String cId) {
        // Returns true only when a non-empty id, given or previously stored, was added as a
        // header. A given id is also stored for later calls that pass an empty one.
        boolean b = false;

        if (!StringUtils.isNull(cId)) {
            AppSettings.setPushId(cId);
        } else {
            cId = AppSettings.getPushId("");
        }

        if (!StringUtils.isNull(cId)) {
            RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_PUSH_ID.getValue(), cId);
            b = true;
        }
        return b;
    }

    public static void reportLocation(Activity activity) {
        // Headers are set from the callback, so requests sent before it fires carry no new
        // coordinates.
        LocationHelper.getInstance(activity).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                double mLati = location.getLatitude();
                double mLongi = location.getLongitude();
                if (!StringUtils.isNull(mLati + "")) {
                    RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), mLati + "");
                }
                if (!StringUtils.isNull(mLongi + "")) {
                    RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LONGITUDE.getValue(), mLongi + "");
                }
            }

            // A failed fix leaves the location headers as they were.
            @Override
            public void onLocationFailed() {

            }
        });
    }

}
