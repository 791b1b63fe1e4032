/*
 * Eager singleton that keeps no state: each call asks AppInitializer, so a session it replaces or
 * clears is seen at once.
 */
package com.ixlebex.face3d;

/**
 * Access to the current session, which AppInitializer holds.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserSession getUserInfo() {
        return AppInitializer.getInstance().getSession();
    }

    public void clear() {
        AppInitializer.getInstance().clear();
    }
}
