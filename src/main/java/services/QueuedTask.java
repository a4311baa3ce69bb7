package services;

import queue.TaskQueue;

/**
 * One operation of a queue: runs it, then lets the queue go on, even when it failed (the failure
 * goes to the app's Rx error handler).
 */
public final class QueuedTask implements Runnable {
    public final TaskQueue queue;
    public final Runnable operation;

    public QueuedTask(TaskQueue queue, Runnable operation) {
        this.queue = queue;
        this.operation = operation;
    }

    @Override
    public void run() {
        try {
            operation.run();
        } finally {
            queue.next();
        }
    }
}
