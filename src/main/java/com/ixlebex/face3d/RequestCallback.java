package com.ixlebex.face3d;

/**
 * Another name for ResultCallback.
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}
