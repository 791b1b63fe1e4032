package com.ixlebex.face3d;

/**
 * More alias names of the ApiConfig bases (WORKS_BASE_URL, FEEDBACK_BASE_URL, IMAGE_BASE_URL and
 * imageUrl are ApiConfig's). Kept in step by ApiConfig.initAliases().
 */
public class UrlConstants extends ApiConfig {

    public static String baseUrl = mineUrl;
    public static String socialUrl = mineUrl;
    public static String MEMBER_BASE_URL = memberUrl;
    public static String COMMENT_BASE_URL = commentUrl;
    public static String PAY_BASE_URL = payUrl;
    public static String STORE_BASE_URL = commerceUrl;
    public static String STORE_URL = storeH5Url;
    public static String SHARE_BASE_URL = workShareUrl;

    static void syncAliases() {
        baseUrl = socialUrl = mineUrl;
        MEMBER_BASE_URL = memberUrl;
        COMMENT_BASE_URL = commentUrl;
        PAY_BASE_URL = payUrl;
        STORE_BASE_URL = commerceUrl;
        STORE_URL = storeH5Url;
        SHARE_BASE_URL = workShareUrl;
    }
}
