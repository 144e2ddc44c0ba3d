/*
 * Runs doWork once on a new thread, after an optional delay in milliseconds, with the parameters
 * given to start2 or startImmediately. The synchronized methods share the thread field: start2
 * sets it, stop interrupts and clears it, and isRunning and isStopped read it. doWork can poll
 * isStopped to end early.
 */
package com.renlenix.desktop.utils;

public class BackgroundTask<Params> {

    private String taskName;
    private int delay;
    private Params[] params;
    /**
     * Stays set after doWork returns by itself, so isRunning stays true until stop is called.
     * start2 still succeeds then, because the old thread is no longer alive.
     */
    protected BackgroundTask.TaskThread thread;

    public BackgroundTask(String taskName) {
        this.taskName = taskName;
    }

    public synchronized boolean isStopped() {
        Thread t = this.thread;

        return (t == null) || (t.isInterrupted());
    }

    public synchronized void start2(int delay, Params... params) {
        if ((this.thread != null) && (this.thread.isAlive())) {
            throw new UnsupportedOperationException(this.taskName + " thread is already started");
        }
        this.params = params;
        this.delay = delay;
        this.thread = new BackgroundTask.TaskThread();
        this.thread.start();
    }

    public synchronized void startImmediately(Params... params) {
        start2(0, params);
    }

    public void doWork(Params... params) {
    }

    public synchronized void stop() {
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
    }

    public synchronized boolean isRunning() {
        return this.thread != null;
    }

    private class TaskThread extends Thread {
        private Logger2 logger = Logger2.forClass(BackgroundTask.TaskThread.class);

        private TaskThread() {
        }

        @Override
        public void run() {
            // An interrupt during the sleep skips doWork. An interrupt after the sleep does not
            // end doWork unless doWork checks isStopped.
            if (BackgroundTask.this.delay > 0) {
                try {
                    Thread.sleep(BackgroundTask.this.delay);
                } catch (InterruptedException e) {
                    logger.info("Interrupted");
                    return;
                }
            }
            BackgroundTask.this.doWork(BackgroundTask.this.params);
        }
    }
}
