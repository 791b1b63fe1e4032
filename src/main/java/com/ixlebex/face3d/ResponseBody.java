package com.ixlebex.face3d;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of an HttpResponse; it can be read once.
 */
public class ResponseBody {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public byte[] getBytes() throws IOException {
        return body.bytes();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    /** The length in bytes, or -1 if unknown. */
    public long contentLength() {
        return body.contentLength();
    }
}
