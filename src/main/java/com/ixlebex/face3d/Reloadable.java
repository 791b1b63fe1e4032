/*
 * Declares one no-argument method, reload, for implementers to supply.
 */
package com.ixlebex.face3d;

public interface Reloadable {
    void reload();
}
