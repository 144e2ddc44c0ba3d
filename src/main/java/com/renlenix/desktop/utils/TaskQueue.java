/*
 * Runs tasks on a fixed number of worker threads that all take from one shared queue. Each worker
 * is a QueueWorker started at construction, and it forwards every task it takes to handle. submit
 * only enqueues, so whichever worker is idle picks the task up, and tasks may run at the same time
 * and finish out of order. A count of zero creates no workers, and submitted tasks then never run.
 */
package com.renlenix.desktop.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class TaskQueue<E> {

    private LinkedBlockingQueue<E> queue;
    private List<QueueWorker<E>> workers;
    private int threadCount;

    public TaskQueue(int maxConcurrentOperationCount) {
        this.threadCount = maxConcurrentOperationCount;
        this.queue = new LinkedBlockingQueue<E>();
        this.workers = new ArrayList<QueueWorker<E>>();

        for (int i = 0; i < this.threadCount; ++i) {
            workers.add(new QueueWorker<E>("OperationQueue", this.queue) {
                {
                    // The instance initializer runs after the QueueWorker constructor, so the
                    // shared queue is already set when the thread starts taking from it.
                    start();
                }

                @Override
                protected void handleEvent(E task) {
                    // Called on the worker's own thread, so handle must tolerate several threads
                    // calling it at once.
                    TaskQueue.this.handle(task);
                }
            });
        }
    }

    protected abstract void handle(E task);

    public void submit(E task) {
        queue.add(task);
    }
}
