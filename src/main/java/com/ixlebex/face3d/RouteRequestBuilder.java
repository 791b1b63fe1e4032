package com.ixlebex.face3d;

import android.net.Uri;

/**
 * Builds the RouteRequest for a link.
 */
public class RouteRequestBuilder {

    public RouteRequest build(Uri link) {
        return new RouteRequest(link);
    }
}
