package com.ixlebex.face3d;

import android.net.Uri;

/**
 * A link to open, as UrlRouter reads it.
 */
public class RouteRequest {
    private final Uri mUri;

    public RouteRequest(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
