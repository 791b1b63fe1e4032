package com.ixlebex.face3d;

/**
 * The last login type LoginModel saved: "0" phone, "1" WeChat, "2" Weibo, "3" QQ.
 */
public class LoginTypeUtil {

    public static String getLoginType() {
        return LoginModel.getSavedLoginType();
    }

    public static void clearLoginType() {
        AppSettings.clearLoginType();
    }
}
