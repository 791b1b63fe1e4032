package com.ixlebex.face3d;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings, in SpHelper's preferences. Every getter takes the value to give when
 * nothing is saved. The numbered settings are the login data LoginModel keeps: 09 login phone,
 * 13 login type, 14 user name, 15 avatar, 16 password (AES, see AesCipher), 17 head image path,
 * 18 third-party uid, 19 third-party gender, 21 token, 22 extra; 20 the guide flag, 23 the
 * version code; 03 is the IP address and 07 the device id.
 */
public class AppSettings {

    private static final String USER_AGENT = "user_agent";
    private static final String DEVICE_ID = "device_id";
    private static final String IP_ADDRESS = "ip_address";
    private static final String FIRST_LOGIN_LIST = "first_login_list";

    public static String getUserAgent(String defaultValue) {
        return SpHelper.getString(USER_AGENT, defaultValue);
    }

    public static void saveUserAgent(String userAgent) {
        SpHelper.putString(USER_AGENT, userAgent);
    }

    public static String getDeviceId(String defaultValue) {
        return SpHelper.getString(DEVICE_ID, defaultValue);
    }

    public static void saveDeviceId(String deviceId) {
        SpHelper.putString(DEVICE_ID, deviceId);
    }

    public static String getStringSetting07(String defaultValue) {
        return getDeviceId(defaultValue);
    }

    public static String getIpAddress(String defaultValue) {
        return SpHelper.getString(IP_ADDRESS, defaultValue);
    }

    public static void saveIpAddress(String ipAddress) {
        SpHelper.putString(IP_ADDRESS, ipAddress);
    }

    public static String getStringSetting03(String defaultValue) {
        return getIpAddress(defaultValue);
    }

    public static String getClientIp(String defaultValue) {
        return getIpAddress(defaultValue);
    }

    public static String getPushId(String defaultValue) {
        return SpHelper.getString("push_id", defaultValue);
    }

    public static void setPushId(String pushId) {
        SpHelper.putString("push_id", pushId);
    }

    public static void saveImei(String imei) {
        SpHelper.putString("imei", imei);
    }

    public static long getLongSetting23(long defaultValue) {
        return SpHelper.getLong("version_code", defaultValue);
    }

    public static void setLongSetting23(long versionCode) {
        SpHelper.putLong("version_code", versionCode);
    }

    public static void setVersionChecked(boolean checked) {
        SpHelper.putBoolean("version_checked", checked);
    }

    public static void setUpdateFileMd5(String md5) {
        SpHelper.putString("update_file_md5", md5);
    }

    /**
     * The md5 of the downloaded update, as setUpdateFileMd5 saved it.
     */
    public static String getPreference(String defaultValue) {
        return SpHelper.getString("update_file_md5", defaultValue);
    }

    public static boolean isFirstAuthorization(boolean defaultValue) {
        return SpHelper.getBoolean("first_authorization", defaultValue);
    }

    public static void setFirstAuthorization(boolean firstAuthorization) {
        SpHelper.putBoolean("first_authorization", firstAuthorization);
    }

    public static boolean isFirstLaunchWelcomeViewPager(boolean defaultValue) {
        return SpHelper.getBoolean("first_launch_welcome", defaultValue);
    }

    public static void setFirstLaunchWelcomeViewPager(boolean firstLaunch) {
        SpHelper.putBoolean("first_launch_welcome", firstLaunch);
    }

    public static boolean getBooleanSetting20(boolean defaultValue) {
        return SpHelper.getBoolean("guide_shown", defaultValue);
    }

    public static void setBooleanSetting20(boolean value) {
        SpHelper.putBoolean("guide_shown", value);
    }

    /**
     * Items are kept comma-separated in one string.
     */
    public static List<String> getStringList(String defaultValue) {
        List<String> list = new ArrayList<>();
        for (String item : SpHelper.getString(FIRST_LOGIN_LIST, defaultValue).split(",")) {
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    public static void addStringListItem(String item) {
        String items = SpHelper.getString(FIRST_LOGIN_LIST, "");
        SpHelper.putString(FIRST_LOGIN_LIST, items.length() == 0 ? item : items + "," + item);
    }

    public static String getStringSetting09(String defaultValue) {
        return SpHelper.getString("setting_09", defaultValue);
    }

    public static void setStringSetting09(String value) {
        SpHelper.putString("setting_09", value);
    }

    public static void clearSetting09() {
        SpHelper.remove("setting_09");
    }

    public static String getStringSetting13(String defaultValue) {
        return SpHelper.getString("setting_13", defaultValue);
    }

    public static void setStringSetting13(String value) {
        SpHelper.putString("setting_13", value);
    }

    public static void clearSetting13() {
        SpHelper.remove("setting_13");
    }

    public static String getStringSetting14(String defaultValue) {
        return SpHelper.getString("setting_14", defaultValue);
    }

    public static void setStringSetting14(String value) {
        SpHelper.putString("setting_14", value);
    }

    public static void clearSetting14() {
        SpHelper.remove("setting_14");
    }

    public static String getStringSetting15(String defaultValue) {
        return SpHelper.getString("setting_15", defaultValue);
    }

    public static void setStringSetting15(String value) {
        SpHelper.putString("setting_15", value);
    }

    public static void clearSetting15() {
        SpHelper.remove("setting_15");
    }

    /**
     * The AES-encoded password; AesCipher.decode gives it back.
     */
    public static String getStringSetting16(String defaultValue) {
        return SpHelper.getString("setting_16", defaultValue);
    }

    public static void setEncryptedSetting16(String password) {
        SpHelper.putString("setting_16", AesCipher.encode(password));
    }

    public static void clearSetting16() {
        SpHelper.remove("setting_16");
    }

    public static String getStringSetting17(String defaultValue) {
        return SpHelper.getString("setting_17", defaultValue);
    }

    public static void setStringSetting17(String value) {
        SpHelper.putString("setting_17", value);
    }

    public static String getStringSetting18(String defaultValue) {
        return SpHelper.getString("setting_18", defaultValue);
    }

    public static void setStringSetting18(String value) {
        SpHelper.putString("setting_18", value);
    }

    public static void clearSetting18() {
        SpHelper.remove("setting_18");
    }

    public static String getStringSetting19(String defaultValue) {
        return SpHelper.getString("setting_19", defaultValue);
    }

    public static void setStringSetting19(String value) {
        SpHelper.putString("setting_19", value);
    }

    public static void clearSetting19() {
        SpHelper.remove("setting_19");
    }

    public static String getStringSetting21(String defaultValue) {
        return SpHelper.getString("setting_21", defaultValue);
    }

    public static void setStringSetting21(String value) {
        SpHelper.putString("setting_21", value);
    }

    public static void clearSetting21() {
        SpHelper.remove("setting_21");
    }

    public static String getStringSetting22(String defaultValue) {
        return SpHelper.getString("setting_22", defaultValue);
    }

    public static void setStringSetting22(String value) {
        SpHelper.putString("setting_22", value);
    }

    public static void clearSetting22() {
        SpHelper.remove("setting_22");
    }
}
