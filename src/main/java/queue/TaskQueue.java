package queue;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayDeque;

import services.QueuedTask;

/** Runs its tasks one at a time off the main thread, in the order they were queued. */
public final class TaskQueue {
    private final ArrayDeque<QueuedTask> waiting = new ArrayDeque<>();
    private boolean running;

    /** Queues the task: it runs once the tasks queued before it have run. */
    public synchronized void enqueue(QueuedTask task) {
        waiting.add(task);
        if (!running) {
            next();
        }
    }

    /** Runs the next waiting task, if any (a task calls it once it has run). */
    public synchronized void next() {
        QueuedTask task = waiting.poll();
        running = task != null;
        if (task != null) {
            Schedulers.io().scheduleDirect(task);
        }
    }
}
