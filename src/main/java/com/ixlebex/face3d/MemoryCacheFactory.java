/*
 * Builds the in-memory cache: a size-bounded LRU map whose entries also carry an absolute expiry
 * time, checked only on read. Reads, writes and removals synchronize on the cache instance, so one
 * instance can be shared across threads.
 */
package com.ixlebex.face3d;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCacheFactory {

    /** A memory cache of at most count entries; the least recently used goes first. */
    public static MemoryCache create(final int count) {
        return new LruMemoryCache(count);
    }

    static class LruMemoryCache implements MemoryCache {
        // key -> {value, expiry time in ms}
        private final LinkedHashMap<String, Object[]> map;

        LruMemoryCache(final int count) {
            // Access order (true) moves each read entry to the tail, and removeEldestEntry, asked
            // after every put, drops the head once size exceeds count: with count 2, put a, put b,
            // get a, put c evicts b.
            map = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
                    return size() > count;
                }
            };
        }

        @Override
        public <V> boolean put(String key, V value) {
            // The expiry then lands at exactly Long.MAX_VALUE, so such entries never expire.
            return putWithExpiry(key, value, Long.MAX_VALUE - System.currentTimeMillis());
        }

        @Override
        public synchronized <V> boolean putWithExpiry(String key, V value, long expiryMillis) {
            long now = System.currentTimeMillis();
            // Clamping avoids now + expiryMillis overflowing to a negative time, which would make
            // the entry look expired at once.
            map.put(key, new Object[]{value, expiryMillis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + expiryMillis});
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public synchronized <V> V get(String key) {
            Object[] entry = map.get(key);
            if (entry == null) return null;
            // Expired entries are removed only when read; until then they still count toward the
            // size limit.
            if ((Long) entry[1] < System.currentTimeMillis()) {
                map.remove(key);
                return null;
            }
            return (V) entry[0];
        }

        @Override
        public boolean contains(String key) {
            return get(key) != null;
        }

        @Override
        public synchronized boolean remove(String key) {
            return map.remove(key) != null;
        }

        @Override
        public synchronized void close() {
            map.clear();
        }
    }
}
