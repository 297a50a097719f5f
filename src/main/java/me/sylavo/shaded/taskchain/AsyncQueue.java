package me.sylavo.shaded.taskchain;

import java.util.concurrent.TimeUnit;

/**
 * Handles async tasks.
 */
public interface AsyncQueue {

    /**
     * Run the given task asynchronously.
     *
     * @param r the task to run.
     */
    void postAsync(Runnable r);

    /**
     * Attempt to shut down the async queue, so that pending tasks have time to complete.
     *
     * @param timeout the maximum duration to wait for tasks to complete, if any
     * @param unit    the time unit
     */
    void shutdown(int timeout, TimeUnit unit);
}
