/*
 * Thin wrapper over AppSettings for the welcome screen. It reads and writes the
 * first-authorization and first-launch pager flags and stores device identifiers.
 * isFirstAuthorization passes a fixed true where the pager check passes the caller's default, and
 * the save methods are static.
 */
package com.ixlebex.face3d;

/**
 * Welcome界面Model层
 */
public class WelcomeModel {

    public boolean isFirstAuthorization() {
        return AppSettings.isFirstAuthorization(true);
    }

    public void setFirstAuthorization(boolean isFirstAuthorization) {
        AppSettings.setFirstAuthorization(isFirstAuthorization);
    }

    public static void saveImei(String imei) {
        AppSettings.saveImei(imei);
    }

    public static void saveDeviceId(String deviceIds) {
        AppSettings.saveDeviceId(deviceIds);
    }

    public boolean isFirstLaunchWelcomeViewPager(boolean defaultValue) {
        return AppSettings.isFirstLaunchWelcomeViewPager(defaultValue);
    }

    public void setFirstLaunchWelcomeViewPager(boolean isFirstLaunch) {
        AppSettings.setFirstLaunchWelcomeViewPager(isFirstLaunch);
    }
}
