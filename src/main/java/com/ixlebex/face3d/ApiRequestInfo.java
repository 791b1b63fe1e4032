package com.ixlebex.face3d;

import okhttp3.Call;

/**
 * The call an answer belongs to (okhttp's Call role).
 */
public class ApiRequestInfo implements RequestInfo {
    final Call call;

    public ApiRequestInfo(Call call) {
        this.call = call;
    }
}
