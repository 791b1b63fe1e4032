package com.ixlebex.face3d;

/**
 * String-keyed store; putWithExpiry lets an entry expire after a given time.
 */
public interface KeyValueStore {

    /**
     * Add a value to the store.
     */
    <V> boolean put(String key, V value);

    /**
     * Add a value to the store with an expiry time.
     */
    <V> boolean putWithExpiry(String key, V value, long expiryMillis);

    /**
     * Get a value from the store.
     */
    <V> V get(String key);

    /**
     * Check if the store has data corresponding to {@code key}.
     */
    boolean contains(String key);

    void close();
}
