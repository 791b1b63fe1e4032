/*
 * Wraps another MemoryCache and only rewrites put into putWithExpiry with the fixed timeout; the
 * wrapped cache does the expiring.
 */
package com.ixlebex.face3d;

/**
 * A MemoryCache whose entries are dropped timeout ms after they were put.
 */
public class TimedMemoryCache implements MemoryCache {
    private final MemoryCache cache;
    private final long timeout;

    public TimedMemoryCache(MemoryCache cache, long timeout) {
        this.cache = cache;
        this.timeout = timeout;
    }

    @Override
    public <V> boolean put(String key, V value) {
        // With timeout 60000, put("a", v) becomes putWithExpiry("a", v, 60000).
        return cache.putWithExpiry(key, value, timeout);
    }

    @Override
    public <V> boolean putWithExpiry(String key, V value, long expiryMillis) {
        // An explicit expiry passes through unchanged and overrides the fixed timeout.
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
        // Closing this also closes the wrapped cache.
        cache.close();
    }
}
