package com.talnobex.okserver.task;

/**
 * A runnable handed to the pool; it runs the task it carries as {@link #obj}.
 */
public class PriorityRunnable implements Runnable {
   public final Object obj;

   public PriorityRunnable(Object obj) {
      this.obj = obj;
   }

   @Override
   public void run() {
      if (obj instanceof Runnable) {
         ((Runnable)obj).run();
      }
   }
}
