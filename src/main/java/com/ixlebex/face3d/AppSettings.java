/*
 * Reads and writes the app's settings as single keys through SpHelper's static calls, with no
 * state held in this class. Each clear method removes its key, so the next get for that key
 * returns the caller's default again. The one list setting is packed into a single comma-joined
 * string: addStringListItem appends to it and getStringList splits it back.
 */
package com.ixlebex.face3d;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings, in SpHelper's preferences. Every getter takes the value to give when
 * nothing is saved. The login data LoginModel keeps are under the keys setting_09 to setting_22;
 * the password is stored AES-encoded (see AesCipher).
 */
public class AppSettings {

    /**
     * These four key names are shared by each getter and setter pair below, so renaming one
     * orphans the values already saved under the old name.
     */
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

    public static String getIpAddress(String defaultValue) {
        return SpHelper.getString(IP_ADDRESS, defaultValue);
    }

    public static void saveIpAddress(String ipAddress) {
        SpHelper.putString(IP_ADDRESS, ipAddress);
    }

    /**
     * Reads the same ip_address key that saveIpAddress writes, so it returns exactly what
     * getIpAddress would.
     */
    public static String getClientIp(String defaultValue) {
        return getIpAddress(defaultValue);
    }

    /**
     * The push id is saved under the literal "push_id" key rather than a named constant; getPushId
     * and setPushId must spell it the same.
     */
    public static String getPushId(String defaultValue) {
        return SpHelper.getString("push_id", defaultValue);
    }

    public static void setPushId(String pushId) {
        SpHelper.putString("push_id", pushId);
    }

    /**
     * The IMEI is written under "imei" but this class has no getter for it.
     */
    public static void saveImei(String imei) {
        SpHelper.putString("imei", imei);
    }

    /**
     * The version code is stored as a long, so reading it back with a different typed getter on
     * the same key would not match what was saved.
     */
    public static long getVersionCode(long defaultValue) {
        return SpHelper.getLong("version_code", defaultValue);
    }

    public static void setVersionCode(long versionCode) {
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
        // Shares the "update_file_md5" key with setUpdateFileMd5, which is how this getter returns
        // the saved md5 despite its general name.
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

    public static boolean getShowGuide(boolean defaultValue) {
        return SpHelper.getBoolean("guide_shown", defaultValue);
    }

    public static void setShowGuide(boolean value) {
        SpHelper.putBoolean("guide_shown", value);
    }

    /**
     * Items are kept comma-separated in one string.
     */
    public static List<String> getStringList(String defaultValue) {
        // Empty results from the split are dropped. So a saved "a,,b" gives [a, b], and an empty
        // saved string splits to [""] and gives an empty list.
        List<String> list = new ArrayList<>();
        // The default is split like a saved value, so a default of "x,y" gives [x, y] when nothing
        // is saved.
        for (String item : SpHelper.getString(FIRST_LOGIN_LIST, defaultValue).split(",")) {
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    public static void addStringListItem(String item) {
        // Reads the current string with "" as the default so the first item is stored without a
        // leading comma.
        String items = SpHelper.getString(FIRST_LOGIN_LIST, "");
        // Appends without checking what is already there. With "a" saved, adding "b" stores "a,b",
        // and adding "a" again stores "a,b,a". An item that holds a comma reads back as two items.
        SpHelper.putString(FIRST_LOGIN_LIST, items.length() == 0 ? item : items + "," + item);
    }

    public static String getLoginPhone(String defaultValue) {
        return SpHelper.getString("setting_09", defaultValue);
    }

    public static void setLoginPhone(String value) {
        SpHelper.putString("setting_09", value);
    }

    /**
     * After removal, getLoginPhone returns the default passed to it, not an empty string.
     */
    public static void clearLoginPhone() {
        SpHelper.remove("setting_09");
    }

    public static String getLoginType(String defaultValue) {
        return SpHelper.getString("setting_13", defaultValue);
    }

    public static void setLoginType(String value) {
        SpHelper.putString("setting_13", value);
    }

    public static void clearLoginType() {
        SpHelper.remove("setting_13");
    }

    public static String getUserName(String defaultValue) {
        return SpHelper.getString("setting_14", defaultValue);
    }

    public static void setUserName(String value) {
        SpHelper.putString("setting_14", value);
    }

    public static void clearUserName() {
        SpHelper.remove("setting_14");
    }

    public static String getUserIcon(String defaultValue) {
        return SpHelper.getString("setting_15", defaultValue);
    }

    public static void setUserIcon(String value) {
        SpHelper.putString("setting_15", value);
    }

    public static void clearUserIcon() {
        SpHelper.remove("setting_15");
    }

    /**
     * The AES-encoded password; AesCipher.decode gives it back.
     */
    public static String getEncryptedPassword(String defaultValue) {
        // Returns the stored ciphertext as it is; callers pass it to AesCipher.decode, which gives
        // "" if the stored text can't be decoded.
        return SpHelper.getString("setting_16", defaultValue);
    }

    public static void setEncryptedPassword(String password) {
        // AesCipher.encode catches every exception and returns "", so a null or unencodable
        // password stores "" rather than failing here.
        SpHelper.putString("setting_16", AesCipher.encode(password));
    }

    public static void clearPassword() {
        SpHelper.remove("setting_16");
    }

    /**
     * Unlike the other login keys, the camera path has no clear method, so clearing the login data
     * leaves it in place.
     */
    public static String getCameraPath(String defaultValue) {
        return SpHelper.getString("setting_17", defaultValue);
    }

    public static void setCameraPath(String value) {
        SpHelper.putString("setting_17", value);
    }

    public static String getOtherUid(String defaultValue) {
        return SpHelper.getString("setting_18", defaultValue);
    }

    public static void setOtherUid(String value) {
        SpHelper.putString("setting_18", value);
    }

    public static void clearOtherUid() {
        SpHelper.remove("setting_18");
    }

    public static String getOtherGender(String defaultValue) {
        return SpHelper.getString("setting_19", defaultValue);
    }

    public static void setOtherGender(String value) {
        SpHelper.putString("setting_19", value);
    }

    public static void clearOtherGender() {
        SpHelper.remove("setting_19");
    }

    /**
     * The token lives under setting_21 beside the other login keys and is removed separately
     * through clearToken.
     */
    public static String getToken(String defaultValue) {
        return SpHelper.getString("setting_21", defaultValue);
    }

    public static void setToken(String value) {
        SpHelper.putString("setting_21", value);
    }

    public static void clearToken() {
        SpHelper.remove("setting_21");
    }

    public static String getExtra(String defaultValue) {
        return SpHelper.getString("setting_22", defaultValue);
    }

    public static void setExtra(String value) {
        SpHelper.putString("setting_22", value);
    }

    public static void clearExtra() {
        SpHelper.remove("setting_22");
    }
}
