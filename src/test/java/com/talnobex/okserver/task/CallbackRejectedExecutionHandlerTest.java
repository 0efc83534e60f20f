/*
 * Tests CallbackRejectedExecutionHandler on a pool that cannot take a second task. fullPool fills
 * the pool's only thread with a task that waits on a latch. Tests then submit more tasks, release
 * the latch and shut the pool down. The tests check that a rejection-aware task wrapped in
 * PriorityRunnable gets the handler's exception, and that other rejected tasks neither run nor
 * throw out of execute.
 */
package com.talnobex.okserver.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CallbackRejectedExecutionHandlerTest {

    /**
     * A task that does nothing when run and stores the exception it is handed on rejection.
     */
    static class Task implements Runnable, RejectedAwareTask {
        /**
         * Stays null unless onRejectedExecution is called, so the test fails on a null dereference
         * if the rejection never reached the task.
         */
        final AtomicReference<RejectedExecutionException> rejected = new AtomicReference<>();

        @Override
        public void run() {
        }

        @Override
        public void onRejectedExecution(RejectedExecutionException exception) {
            rejected.set(exception);
        }
    }

    /**
     * One core and one max thread with a SynchronousQueue, which holds no tasks. While the first
     * task blocks on the latch, every further execute is rejected and goes to the handler, which
     * carries the message "pool full".
     */
    private static ThreadPoolExecutor fullPool(CountDownLatch release) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new CallbackRejectedExecutionHandler("pool full"));
        // Occupies the only thread; the 5-second cap on the wait keeps the thread from hanging if
        // the latch is never released.
        pool.execute(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        return pool;
    }

    @Test
    public void rejectedTaskHearsOfItsRejection() {
        CountDownLatch release = new CountDownLatch(1);
        ThreadPoolExecutor pool = fullPool(release);
        Task task = new Task();
        // The task reaches the pool only inside PriorityRunnable, so the assertion shows the
        // rejection gets through the wrapper to the task.
        pool.execute(new PriorityRunnable(task));
        // The latch is released only after the rejection, so the pool was full at submit time;
        // shutdown then lets the worker thread end.
        release.countDown();
        pool.shutdown();
        assertEquals("pool full", task.rejected.get().getMessage());
    }

    @Test
    public void taskThatIsNotRejectionAwareIsDroppedSilently() {
        CountDownLatch release = new CountDownLatch(1);
        ThreadPoolExecutor pool = fullPool(release);
        AtomicReference<String> ran = new AtomicReference<>();
        // The cast makes the lambda a plain Runnable, so the wrapped task is not rejection-aware.
        pool.execute(new PriorityRunnable((Runnable) () -> ran.set("ran")));
        // A bare lambda, with no wrapper, is rejected in the same way.
        pool.execute(() -> ran.set("ran"));
        release.countDown();
        pool.shutdown();
        // Null shows that neither task ran; reaching this line shows that execute threw nothing
        // for either one.
        assertNull(ran.get());
    }
}
