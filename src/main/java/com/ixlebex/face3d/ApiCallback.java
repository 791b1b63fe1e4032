package com.ixlebex.face3d;

/**
 * Holds SimpleApiCallback: BaseApiRequest.SimpleApiCallback under the name BuryPointReporter2 uses.
 */
public class ApiCallback {

    public abstract static class SimpleApiCallback<T> extends BaseApiRequest.SimpleApiCallback<T> {
    }
}
