package com.ixlebex.face3d;

/**
 * Outcome of the welcome screen's permission check. onGranted() means success().
 */
public abstract class PermissionCallback {

    public void onGranted() {
        success();
    }

    public abstract void success();

    public abstract void fail();
}
