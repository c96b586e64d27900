/*
 * Runs submitted Runnables on a ThreadPoolExecutor whose threads it creates itself and whose queue
 * it owns. create sets the thread name and a new LinkedBlockingQueue, then startExecutor builds
 * the pool with this object as its ThreadFactory, and execute hands tasks to the current pool.
 * Each new thread is a named daemon that reports uncaught throwables to FallbackExceptionHandler,
 * which swaps in a one-thread pool on the same queue unless stopped. quit stops the pool, detaches
 * the handler and empties the queue.
 */
package com.cylaria.abroad.dongbysdk.core.framework;

import android.support.annotation.NonNull;

import com.vise.log.a_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkThreadFactory implements Thread.UncaughtExceptionHandler, ThreadFactory {

    private String threadName = "WorkTread";
    private Thread workThread;
    private FallbackExceptionHandler fallbackHandler;
    private ExecutorService executor;
    private LinkedBlockingQueue<Runnable> taskQueue;
    /**
     * Replaced by a new StopFlag on every newThread call; quit sets stopped on whichever one is
     * current.
     */
    private StopFlag stopFlag;

    public static class StopFlag {
        private boolean stopped = false;
    }

    /**
     * Rebuilds a single-thread executor on the same queue when a worker dies, unless stopped.
     */
    static class FallbackExceptionHandler implements Thread.UncaughtExceptionHandler {

        private StopFlag stopFlag;
        private LinkedBlockingQueue<Runnable> taskQueue;
        private WorkThreadFactory owner;

        FallbackExceptionHandler(StopFlag stopFlag, LinkedBlockingQueue<Runnable> taskQueue, WorkThreadFactory owner) {
            this.stopFlag = stopFlag;
            this.taskQueue = taskQueue;
            this.owner = owner;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // This StopFlag is the one from the first thread, but after quit clearHandler has
            // nulled owner and taskQueue, so the inner check skips the restart.
            if (stopFlag == null || !stopFlag.stopped) {
                if (owner != null && taskQueue != null) {
                    WorkThreadFactory.startExecutor(1, 1, 0, owner, taskQueue);
                }
            }
            a_2.a(e);
        }
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        workThread = new Thread(r);
        workThread.setDaemon(true);
        workThread.setName(threadName);
        stopFlag = new StopFlag();
        // Built once, so every later thread shares this handler and the first StopFlag.
        if (fallbackHandler == null) {
            fallbackHandler = new FallbackExceptionHandler(stopFlag, taskQueue, this);
        }
        workThread.setUncaughtExceptionHandler(fallbackHandler);
        return workThread;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Checks the factory's current StopFlag rather than the handler's copy.
        if (stopFlag == null || !stopFlag.stopped) {
            startExecutor(1, 1, 0, this, taskQueue);
        }
        a_2.a(e);
    }

    /**
     * The old pool is shut down and the new one reads the same queue, so waiting tasks stay in
     * reach of the new workers. Core equal to max with an unbounded queue means the pool never
     * grows past core, and a max of 0 makes the constructor throw IllegalArgumentException.
     */
    static WorkThreadFactory startExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, @NonNull WorkThreadFactory factory, LinkedBlockingQueue<Runnable> queue) {
        if (factory.executor != null) {
            factory.executor.shutdown();
        }
        factory.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.NANOSECONDS, queue, factory);
        return factory;
    }

    public static WorkThreadFactory create(String threadName, int corePoolSize) {
        WorkThreadFactory factory = new WorkThreadFactory();
        if (threadName != null) {
            factory.threadName = threadName;
        }
        factory.taskQueue = new LinkedBlockingQueue<>();
        // Example: create("io", 3) gives three daemon threads named io; after a crash the handler
        // replaces the pool with a single thread.
        startExecutor(corePoolSize, corePoolSize, 0, factory, factory.taskQueue);
        return factory;
    }

    public void quit() {
        if (stopFlag == null) {
            stopFlag = new StopFlag();
        }
        stopFlag.stopped = true;
        if (executor != null) {
            executor.shutdownNow();
        }
        // shutdownNow interrupts the workers, so the handler is emptied and taken off the last
        // thread before their exit could start a new pool.
        clearHandler();
        if (workThread != null) {
            workThread.setUncaughtExceptionHandler(null);
        }
        taskQueue.clear();
    }

    public void execute(Runnable r) {
        if (r == null) {
            return;
        }
        // After quit the pool is shut down, so with the default rejection policy this throws
        // RejectedExecutionException.
        if (executor != null) {
            executor.execute(r);
        }
    }

    private void clearHandler() {
        if (fallbackHandler != null) {
            fallbackHandler.taskQueue = null;
            fallbackHandler.owner = null;
            fallbackHandler.stopFlag = null;
        }
    }
}
