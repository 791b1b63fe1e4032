package com.ixlebex.face3d;

import java.io.File;

/**
 * The file store of the cache engine: a value is a file written at getFile(key), then put.
 */
public interface DiskCache extends KeyValueStore {
    File getFile(String key);

    boolean remove(String key);
}
