package app.visualization;

/**
 * The app's runnables that carry an index and one target, merged into one class: kind picks the
 * action and the target's type.
 * - 2: target the 3D fragment, which leaves a camera mode (off the main thread): its AR session
 *   stops, then it shows the scene of index (a mode's scene id).
 */
public final class IndexedTargetRunnable implements Runnable {
    private final int index;
    private final int kind;
    private final Object target;

    public IndexedTargetRunnable(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ArFragment fragment = (ArFragment) target;
        fragment.stopSession();
        fragment.switchMode(index);
    }
}
