package android.support.v4.media;

/**
 * Runnable holder (the optimised build merged runnables under this name); the case in c picks
 * the body. Case 2: the task of a thread made by app.concurrent.NamedThreadFactory (a its
 * factory, b the task), which runs as given.
 */
public final class i_2 implements Runnable {
    public final Object a;
    public final Runnable b;
    public final int c;

    public i_2(Object owner, Runnable task, int kind) {
        this.a = owner;
        this.b = task;
        this.c = kind;
    }

    @Override
    public final void run() {
        this.b.run();
    }
}
