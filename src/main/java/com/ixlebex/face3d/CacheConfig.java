/*
 * Holds the cache setup: a disk cache, a memory cache, an executor, a logger and two time limits.
 * Builder collects settings, fills each unset one with a default in build(), and passes itself to
 * the constructor, which copies the fields. Each getter call builds a new wrapper around a stored
 * cache: memory with timeout, disk with expiry. close releases both underlying caches.
 */
package com.ixlebex.face3d;

import android.content.Context;

import java.util.concurrent.Executor;

public class CacheConfig {

    private DiskCache diskCache;

    private MemoryCache memoryCache;

    private long timeout;

    private long expiry;

    public CacheLogger logger;

    Executor executor;

    public CacheConfig(Builder builder) {
        this.executor = builder.executor;
        this.diskCache = builder.diskCache;
        this.memoryCache = builder.memoryCache;
        this.timeout = builder.timeout;
        this.expiry = builder.expiry;
        this.logger = builder.logger;
    }

    /**
     * After close the stored caches are null, so both getters belong before close.
     */
    public MemoryCache getMemoryCache() {
        return new TimedMemoryCache(memoryCache, timeout);
    }

    public DiskCache getDiskCache() {
        return new ExpiringDiskCache(diskCache, expiry);
    }

    public void close() {
        if (diskCache != null) {
            diskCache.close();
            diskCache = null;
        }
        if (memoryCache != null) {
            memoryCache.close();
            memoryCache = null;
        }
    }

    public static class Builder {

        Context context;

        public CacheLogger logger;

        Executor executor;

        MemoryCache memoryCache;

        DiskCache diskCache;

        private long timeout;

        private long expiry;

        StringConverter keyGenerator;

        long maxSize;

        int entryCount;

        int memoryCount;

        public Builder(Context context) {
            this.context = context;
        }

        private void applyDefaults() {

            // Zero means unset, so 0 cannot be chosen explicitly. 60 * 24 * 365 * 1000 is int
            // arithmetic giving 525,600,000, which fits in an int.
            if (expiry == 0) {
                expiry = 60 * 24 * 365 * 1000;
            }

            if (timeout == 0) {
                timeout = 5000;
            }

            if (keyGenerator == null) {
                keyGenerator = new StringHasher();
            }
            // Size, count and key defaults are filled before the factory calls below read them.
            // With no setters, DiskCacheFactory therefore gets maxSize 8,388,608 and entryCount
            // 50, and MemoryCacheFactory gets memoryCount 30.
            if (maxSize == 0) {
                maxSize = 8 * 1024 * 1024;
            }
            if (entryCount == 0) {
                entryCount = 50;
            }

            if (memoryCount == 0) {
                memoryCount = 30;
            }

            if (memoryCache == null) {
                memoryCache = MemoryCacheFactory.create(memoryCount);
            }
            if (diskCache == null) {
                diskCache = DiskCacheFactory.create(context, keyGenerator, maxSize, entryCount);
            }
            if (executor == null) {
                executor = CacheExecutors.create();
            }

            if (logger == null) {
                logger = new CacheLogger.Builder().build();
            }
        }

        public Builder setEntryCount(int entryCount) {
            this.entryCount = entryCount;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public CacheConfig build() {
            applyDefaults();
            return new CacheConfig(this);
        }

        public Builder setMemoryCount(int memoryCount) {
            this.memoryCount = memoryCount;
            return this;
        }

        public Builder setExpiry(long expiry) {
            this.expiry = expiry;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
