/*
 * Empty holder class whose only member is a marker interface for permission-request results,
 * adding nothing to ActivityCompat.OnRequestPermissionsResultCallback.
 */
package com.ixlebex.face3d.utils;

import android.support.v4.app.ActivityCompat;

public class EasyPermissionsUtil {



    /**
     * 权限回调接口
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
