package com.ixlebex.face3d;

/**
 * RequestManager under the name BiuRepository uses; its uploads are MultipartRequests.
 */
public class NetClient extends RequestManager {

    public static MultipartRequest post(String url) {
        return new MultipartRequest(url);
    }
}
