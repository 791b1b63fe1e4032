package com.ixlebex.face3d;

/**
 * The cache's logger as CacheConfig holds it; the engine logs through CacheLog.
 */
public class CacheLogger {

    private CacheLogger() {
    }

    public static class Builder {
        public CacheLogger build() {
            return new CacheLogger();
        }
    }
}
