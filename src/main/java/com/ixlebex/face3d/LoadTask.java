package com.ixlebex.face3d;

import java.io.File;
import java.io.Serializable;

/**
 * Reads and writes cached values through the memory cache first, then the disk cache.
 */
public class LoadTask {
    private final DiskCache diskCache;
    private final MemoryCache memoryCache;

    public LoadTask(DiskCache diskCache, MemoryCache memoryCache) {
        this.diskCache = diskCache;
        this.memoryCache = memoryCache;
    }

    /** The value from memory, else from its file (then kept in memory too), else null. */
    public Object get(String key, ReadTask task) {
        Object value = memoryCache.get(key);
        if (value == null) {
            File file = diskCache.get(key);
            if (file != null) {
                value = task.read(file);
                if (value != null) {
                    memoryCache.put(key, value);
                }
            }
        }
        return value;
    }

    /** Keeps the value in memory and writes it to its file; the callback says only how it runs. */
    @SuppressWarnings("unchecked")
    public <V extends Serializable> void put(String key, WriteTask task, V value, CacheCallback callback) {
        memoryCache.put(key, value);
        File file = diskCache.getFile(key);
        if (task.write(file, value)) {
            diskCache.put(key, file);
        }
    }

    public boolean delete(String key) {
        boolean inMemory = memoryCache.remove(key);
        return diskCache.remove(key) || inMemory;
    }
}
