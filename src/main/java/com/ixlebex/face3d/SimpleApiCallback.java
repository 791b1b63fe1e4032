package com.ixlebex.face3d;

/**
 * BaseApiRequest.SimpleApiCallback under the name some models use unqualified.
 */
public abstract class SimpleApiCallback<T> extends BaseApiRequest.SimpleApiCallback<T> {
}
