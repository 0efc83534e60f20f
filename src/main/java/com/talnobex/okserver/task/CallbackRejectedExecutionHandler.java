/*
 * Turns a ThreadPoolExecutor rejection into a callback: it builds a RejectedExecutionException
 * from the configured message and hands it to the task's RejectedAwareTask payload, if the
 * rejected Runnable is a PriorityRunnable wrapping one.
 */
package com.talnobex.okserver.task;

import android.util.Log;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import s6.d;

public class CallbackRejectedExecutionHandler implements RejectedExecutionHandler {
   public final String errorMessage;

   public CallbackRejectedExecutionHandler(String errorMessage) {
      this.errorMessage = errorMessage;
   }

   @Override
   public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      // Catching Throwable means a rejection never throws back into execute(), and callback
      // failures are only logged.
      try {
         RejectedExecutionException exception = new RejectedExecutionException(this.errorMessage);
         // Plain Runnables are dropped without notice.
         if (r instanceof PriorityRunnable) {
            Object obj = ((PriorityRunnable)r).obj;
            if (obj instanceof RejectedAwareTask) {
               ((RejectedAwareTask)obj).onRejectedExecution(exception);
            }
         }
      } catch (Throwable throwable) {
         Log.e(d.a("ype}"), d.a("sfkfdufeFyfdvujpo!gbjm!") + throwable);
      }
   }
}
