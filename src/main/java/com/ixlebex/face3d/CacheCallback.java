package com.ixlebex.face3d;

/**
 * Passed with a CacheManager.put: says whether the write runs on the caller's thread.
 */
public interface CacheCallback {
    boolean isSync();
}
