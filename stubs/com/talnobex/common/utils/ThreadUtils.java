package com.talnobex.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the WM SDK's thread helper: work runs on a real pool or is posted to the main thread. */
public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runOnThreadPool(Runnable task) {
        POOL.execute(task);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> task) {
        return POOL.submit(task);
    }

    public static void runOnUIThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Hops through the pool, then posts the task to the main thread. */
    public static void runOnUIThreadByThreadPool(Runnable task) {
        POOL.execute(() -> runOnUIThread(task));
    }
}
