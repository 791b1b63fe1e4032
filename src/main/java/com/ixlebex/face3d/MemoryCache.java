package com.ixlebex.face3d;

/**
 * The in-memory store of the cache engine.
 */
public interface MemoryCache extends KeyValueStore {
    boolean remove(String key);
}
