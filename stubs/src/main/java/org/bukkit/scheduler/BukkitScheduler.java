// Stand-in for Bukkit's scheduler: runTask queues work for the main thread's next turn, async work
// runs on a pool. The server runs the queue until nothing is queued or running.
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final BlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>();
    private final AtomicInteger running = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        final Thread thread = new Thread(task, "Server async");
        thread.setDaemon(true);
        return thread;
    });

    public void runTask(final Plugin plugin, final Runnable task) {
        mainQueue.add(task);
    }

    public void runTaskAsynchronously(final Plugin plugin, final Runnable task) {
        running.incrementAndGet();
        pool.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /** Runs main-thread tasks, on the calling thread, until none is queued and no async task runs. */
    public void runUntilIdle() throws InterruptedException {
        while (true) {
            final Runnable task = mainQueue.poll(5, TimeUnit.MILLISECONDS);
            if (task != null) {
                try {
                    task.run();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            } else if (running.get() == 0 && mainQueue.isEmpty()) {
                return;
            }
        }
    }
}
