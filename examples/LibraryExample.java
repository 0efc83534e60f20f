/*
 * Exercises two library classes. First, a one-thread pool whose queue holds a single task is kept
 * busy by a latch-blocked task, so the wrapped downloads overflow into the rejection handler.
 * Second, handleSdkCls fills in the class names of an SdkAdInfo for several network and ad-type
 * pairs.
 */
import com.kc.dw.core.ad.AdType;
import com.kc.dw.core.domain.SdkAdInfo;
import com.kc.dw.core.utils.SdkClsUtil;
import com.talnobex.okserver.task.CallbackRejectedExecutionHandler;
import com.talnobex.okserver.task.PriorityRunnable;
import com.talnobex.okserver.task.RejectedAwareTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The two library classes as a caller uses them: a full pool's rejections, and adapter class names. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /**
     * Prints when it runs, or prints the exception message when told it was rejected.
     */
    static class Download implements Runnable, RejectedAwareTask {
        final String name;

        Download(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            System.out.println("ran " + name);
        }

        @Override
        public void onRejectedExecution(RejectedExecutionException exception) {
            System.out.println("rejected " + name + ": " + exception.getMessage());
        }
    }

    @Test
    public void run() throws InterruptedException {
        CountDownLatch busy = new CountDownLatch(1);
        // There is one core thread, one maximum thread and a queue of 1. With the blocker running,
        // task 1 waits in the queue and tasks 2 and 3 are rejected to the handler.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                new CallbackRejectedExecutionHandler("download queue is full"));
        // Holds the only thread until the latch opens, or for 5 s at most.
        pool.execute(() -> {
            try {
                busy.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        for (int i = 1; i <= 3; i++) {
            pool.execute(new PriorityRunnable(new Download("task " + i)));
        }
        // Opening the latch frees the thread for the queued task 1. shutdown then lets queued work
        // finish before awaitTermination returns.
        busy.countDown();
        pool.shutdown();
        pool.awaitTermination(5, TimeUnit.SECONDS);

        String[][] sources = {{"CSJ", "SPLASH"}, {"GDT", "INTERSTITIAL"}, {"BAIDU", "REWARD"},
                {"SGM", "FEED_MIX"}, {"ADMOB", "BANNER"}, {"PANGLE", "REWARD"}};
        for (String[] source : sources) {
            SdkAdInfo info = new SdkAdInfo();
            info.setSdk(source[0]);
            // cls starts empty before each call, so the printed cls and initCls show what
            // handleSdkCls set.
            info.setCls("");
            SdkClsUtil.handleSdkCls(info, AdType.valueOf(source[1]));
            System.out.println(source[0] + " " + source[1] + " -> sdk=" + info.getSdk() + " cls=" + info.getCls()
                    + " initCls=" + info.getInitCls());
        }
    }
}
