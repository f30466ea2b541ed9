package com.ixnevex.reslib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** A small pool of worker threads: submit tasks, shut down, then wait until all have finished. */
public class ThreadPool {
    /**
     * At least two threads even on one core; extra tasks wait in an unbounded queue.
     */
    private final ExecutorService executor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** No new tasks; the submitted ones still run. */
    public void shutDown() {
        // Returns at once; poll isTerminated for completion.
        executor.shutdown();
    }

    /** Whether all tasks have finished after shutDown. */
    public boolean isTerminated() {
        return executor.isTerminated();
    }
}
