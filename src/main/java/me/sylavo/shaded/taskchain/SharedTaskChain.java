/*
 * Runs task chains that share a name one at a time, in the order they were constructed. Each
 * instance joins a per-name queue kept in the factory's shared map, under a lock on that map.
 * execute starts the chain only when it is at the head of its queue, and otherwise marks it
 * pending. When a chain finishes, it removes itself from the queue and starts the next chain if
 * that chain is pending. Once the queue is empty, the name is dropped from the map.
 */
package me.sylavo.shaded.taskchain;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

class SharedTaskChain<R> extends TaskChain<R> {

    private final String name;
    private final Map<String, Queue<SharedTaskChain>> sharedChains;
    private Queue<SharedTaskChain> queue;
    private volatile boolean isPending;
    private volatile boolean canExecute = true;

    SharedTaskChain(String name, TaskChainFactory factory) {
        super(factory);

        this.sharedChains = factory.getSharedChains();
        this.name = name;

        synchronized (sharedChains) {
            queue = sharedChains.get(this.name);

            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                sharedChains.put(this.name, queue);
            }

            queue.add(this);
        }
    }

    @Override
    public void execute(Consumer<Boolean> done, BiConsumer<Exception, TaskChainTasks.Task<?, ?>> errorHandler) {
        setErrorHandler(errorHandler);
        // The wrapper runs once and first puts back the caller's callback, so done() reports to
        // the caller before the queue moves on.
        setDoneCallback(finished -> {
            setDoneCallback(done);
            done(finished);
            processQueue();
        });

        boolean shouldExecute;
        synchronized (sharedChains) {
            isPending = queue.peek() != this;
            shouldExecute = !isPending && canExecute;

            if (shouldExecute) {
                canExecute = false;
            }
        }
        if (shouldExecute) {
            execute0();
        }
    }

    private void processQueue() {
        queue.poll();
        SharedTaskChain next;

        synchronized (sharedChains) {
            next = queue.peek();

            if (next == null) {
                sharedChains.remove(name);
                return;
            }

            // A successor that hasn't called execute yet is left alone; its own execute will find
            // it at the head and start it.
            if (!next.isPending) {
                return;
            }

            canExecute = false;
        }

        next.execute0();
    }

}
