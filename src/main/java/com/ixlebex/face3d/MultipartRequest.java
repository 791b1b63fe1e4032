package com.ixlebex.face3d;

/**
 * An UploadRequest under the name BiuRepository uses.
 */
public class MultipartRequest extends UploadRequest {

    public MultipartRequest(String url) {
        super(url);
    }
}
