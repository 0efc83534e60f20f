package com.talnobex.okserver.task;

import java.util.concurrent.RejectedExecutionException;

/**
 * A task that wants to hear when the pool refused it.
 */
public interface RejectedAwareTask {
   void onRejectedExecution(RejectedExecutionException exception);
}
