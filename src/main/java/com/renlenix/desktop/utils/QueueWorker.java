/*
 * A thread that takes items from a blocking queue one at a time and passes each to handleEvent,
 * waiting while the queue is empty. Interrupting the thread, while it waits or inside a handler
 * that throws InterruptedException, ends the loop with a log line.
 */
package com.renlenix.desktop.utils;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class QueueWorker<E> extends Thread {

    private Logger2 logger = Logger2.forClass(QueueWorker.class);

    private String workerId;
    private LinkedBlockingQueue<E> queue;

    public QueueWorker() {
        this("");
    }

    public QueueWorker(String workerId) {
        this(workerId, new LinkedBlockingQueue<E>());
    }

    /**
     * The queue may be shared, as TaskQueue does, so several workers can compete for the same
     * items.
     */
    public QueueWorker(String workerId, LinkedBlockingQueue<E> queue) {
        this.queue = queue;
        this.workerId = workerId;
    }

    protected abstract void handleEvent(E task);

    public void enqueue(E task) {
        // The queues created here are unbounded, so add does not block or fail for lack of space.
        queue.add(task);
    }

    @Override
    public void run() {
        try {
            while(true) {
                E task = queue.take();
                handleEvent(task);
            }
        } catch (InterruptedException e) {
            logger.info("Interrupted " + workerId);
        }
    }
}
