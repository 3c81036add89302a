/*
 * A process-wide singleton, created lazily by the holder class, that runs statistics work on
 * daemon threads named zstatistics-N. Immediate tasks go to a cached pool. Delayed and repeating
 * tasks are timed by one scheduler thread that only passes each task to the cached pool when it is
 * due, so a slow task never holds up the timer. Repeats use a fixed delay: the next run is
 * scheduled in a finally block after the current run ends, so runs never overlap and a task that
 * throws still repeats.
 */
package com.zalravo.lib_zstatistics.sdk.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池实现(后台线程按需创建：上传服务常驻占用一个线程)
 */
public class TaskExecutorImpl extends AbsTaskExecutor {

    /**
     * One factory serves both executors, so thread numbers are unique across them.
     */
    private final ThreadFactory factory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zstatistics-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive on their own.
            t.setDaemon(true);
            return t;
        }
    };
    private final ExecutorService diskIO = Executors.newCachedThreadPool(factory);
    private final ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor(factory);

    public static TaskExecutorImpl getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final TaskExecutorImpl INSTANCE = new TaskExecutorImpl();
    }

    private TaskExecutorImpl() {
    }

    @Override
    public Future<?> executeOnDiskIO(Runnable runnable) {
        return diskIO.submit(runnable);
    }

    @Override
    public boolean executeOnDiskIO(Runnable runnable, long delay) {
        try {
            // True means only that the schedule was accepted; a rejection gives false, and a
            // failure inside the runnable is not reported back here.
            scheduled.schedule(() -> diskIO.execute(runnable), delay, TimeUnit.MILLISECONDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean fixedDelayExecute(Runnable runnable, long delay) {
        try {
            scheduleNext(runnable, delay);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void scheduleNext(Runnable runnable, long delay) {
        // The chain has no handle to stop it and goes on for as long as both executors accept
        // tasks. Each run starts at least delay milliseconds after the previous run finishes.
        scheduled.schedule(() -> diskIO.execute(() -> {
            try {
                runnable.run();
            } finally {
                scheduleNext(runnable, delay);
            }
        }), delay, TimeUnit.MILLISECONDS);
    }
}
