package com.ixlebex.face3d;

/**
 * RequestManager under the name BiuRepository uses; its uploads are MultipartRequests.
 */
public class NetClient extends RequestManager {

    public static MultipartRequest post(String url) {
        return new MultipartRequest(url);
    }

    /** Cancels the calls carrying this tag, like RequestManager.cancelTag. */
    public static void preload(String tag) {
        cancelTag(tag);
    }
}
