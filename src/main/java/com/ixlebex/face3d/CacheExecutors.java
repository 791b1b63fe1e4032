package com.ixlebex.face3d;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CacheExecutors {

    /** One background thread, so cache writes happen in the order they were asked for. */
    public static Executor create() {
        return Executors.newSingleThreadExecutor();
    }
}
