/*
 * Wraps another DiskCache and forwards every call to it unchanged, except that a plain put goes
 * through putWithExpiry with the expiry given at construction.
 */
package com.ixlebex.face3d;

import java.io.File;

/**
 * A DiskCache whose files are dropped expiry ms after they were put.
 */
public class ExpiringDiskCache implements DiskCache {
    private final DiskCache cache;
    private final long expiry;

    public ExpiringDiskCache(DiskCache cache, long expiry) {
        this.cache = cache;
        this.expiry = expiry;
    }

    @Override
    public File getFile(String key) {
        return cache.getFile(key);
    }

    @Override
    public <V> boolean put(String key, V value) {
        // A put without its own expiry gets the wrapper's; for example, an expiry of 60000 turns
        // put(k, v) into putWithExpiry(k, v, 60000).
        return cache.putWithExpiry(key, value, expiry);
    }

    @Override
    public <V> boolean putWithExpiry(String key, V value, long expiryMillis) {
        return cache.putWithExpiry(key, value, expiryMillis);
    }

    @Override
    public <V> V get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean contains(String key) {
        return cache.contains(key);
    }

    @Override
    public boolean remove(String key) {
        return cache.remove(key);
    }

    @Override
    public void close() {
        cache.close();
    }
}
