package com.ixlebex.face3d;

/**
 * Runs the cache's asynchronous work on the executor of its CacheConfig.
 */
public class CacheExecutor {
    private final CacheConfig config;

    public CacheExecutor(CacheConfig config) {
        this.config = config;
    }

    public void execute(Runnable task) {
        config.executor.execute(task);
    }
}
