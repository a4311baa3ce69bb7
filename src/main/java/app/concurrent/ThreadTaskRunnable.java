package app.concurrent;

/**
 * Runnable holder (the optimised build merged runnables into one class); the kind picks the
 * body. Kind 2: the task of a thread made by app.concurrent.NamedThreadFactory (owner its
 * factory, task the task), which runs as given.
 */
public final class ThreadTaskRunnable implements Runnable {
    public final Object owner;
    public final Runnable task;
    public final int kind;

    public ThreadTaskRunnable(Object owner, Runnable task, int kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
