package com.ixlebex.face3d;

/**
 * Base URLs of the server calls. AppInitializer.initUrls fills the 16 bases from R.raw.url; the
 * other names are the aliases callers append paths to, derived from those bases by initAliases().
 * Every base ends with '/'. The defaults point at the stubs/server replacement on 127.0.0.1:18080.
 */
public class ApiConfig {

    static final String HOST = "http://127.0.0.1:18080/";

    public static String versionUrl = HOST + "version/";
    public static String memberUrl = HOST + "member/";
    public static String mineUrl = HOST + "mine/";
    public static String commerceUrl = HOST + "commerce/";
    public static String uploadUrl = HOST + "upload/";
    public static String imgUrl = HOST + "img/";
    public static String discoverUrl = HOST + "discover/";
    public static String commentUrl = HOST + "comment/";
    public static String payUrl = HOST + "pay/";
    public static String storeH5Url = HOST + "store/";
    public static String modelUrl = HOST + "model/";
    public static String storageUrl = HOST + "storage/";
    public static String buryPointUrl = HOST + "burypoint/";
    public static String faqH5Url = HOST + "faq/";
    public static String workShareUrl = HOST + "share/";
    public static String uploadImgUrl = HOST + "upload/";

    // member
    public static String ACCOUNT_BASE_URL = memberUrl;
    public static String LOGIN_URL = memberUrl;
    public static String baseUrl = memberUrl;
    public static String TERMS_BASE_URL = memberUrl;
    // version
    public static String VERSION_BASE_URL = versionUrl;
    // discover
    public static String worksApiUrl = discoverUrl;
    public static String WORKS_BASE_URL = discoverUrl;
    public static String WORKS_TYPE_URL = discoverUrl;
    public static String WORKS_URL = discoverUrl;
    // comment
    public static String commentApiUrl = commentUrl;
    // model
    public static String MODEL_URL = modelUrl;
    public static String MODEL_BASE_URL = modelUrl;
    public static String modelBaseUrl = modelUrl;
    public static String applyBaseUrl = modelUrl;
    public static String DATA_BASE_URL = modelUrl;
    // upload ("upload/photo" on the image upload base, "upload" on the file upload base)
    public static String UPLOAD_URL = uploadImgUrl;
    public static String FILE_BASE_URL = uploadUrl;
    // mine
    public static String FEEDBACK_BASE_URL = mineUrl;
    // others
    public static String BURY_POINT_URL = buryPointUrl;
    public static String SHARE_URL = workShareUrl;
    public static String webUrl = storeH5Url;
    // images
    public static String IMAGE_BASE_URL = imgUrl;
    public static String imageBaseUrl = imgUrl;
    public static String imageUrl = imgUrl;
    public static String imageUrlPrefix = imgUrl;

    /**
     * Points every alias (here and in UrlConstants) at the bases as they are now; called at the end
     * of AppInitializer.initUrls.
     */
    public static void initAliases() {
        ACCOUNT_BASE_URL = LOGIN_URL = baseUrl = TERMS_BASE_URL = memberUrl;
        VERSION_BASE_URL = versionUrl;
        worksApiUrl = WORKS_BASE_URL = WORKS_TYPE_URL = WORKS_URL = discoverUrl;
        commentApiUrl = commentUrl;
        MODEL_URL = MODEL_BASE_URL = modelBaseUrl = applyBaseUrl = DATA_BASE_URL = modelUrl;
        UPLOAD_URL = uploadImgUrl;
        FILE_BASE_URL = uploadUrl;
        FEEDBACK_BASE_URL = mineUrl;
        BURY_POINT_URL = buryPointUrl;
        SHARE_URL = workShareUrl;
        webUrl = storeH5Url;
        IMAGE_BASE_URL = imageBaseUrl = imageUrl = imageUrlPrefix = imgUrl;
        UrlConstants.syncAliases();
    }
}
