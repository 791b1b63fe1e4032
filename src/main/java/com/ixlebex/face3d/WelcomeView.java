/*
 * Callbacks the welcome presenter uses to schedule work, check permissions and navigate.
 */
package com.ixlebex.face3d;

public interface WelcomeView extends BaseView {
    void runDelayed(Runnable r, long delayMillis);

    boolean isPermissionGranted();

    void showApplyPermissionDialog();

    void navigateToMainDelayed(long delayMillis);
}
