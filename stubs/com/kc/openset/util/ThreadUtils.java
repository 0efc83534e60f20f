package com.kc.openset.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the OpenSet host's thread helper: runs work on a pool thread.
 */
public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runOnThread(Runnable runnable) {
        POOL.execute(runnable);
    }
}
