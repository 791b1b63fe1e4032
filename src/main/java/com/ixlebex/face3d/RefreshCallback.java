/*
 * Declares one no-argument callback, onRefresh, for implementers to supply.
 */
package com.ixlebex.face3d;

public interface RefreshCallback {
    public void onRefresh();
}
