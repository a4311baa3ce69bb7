package androidx.media3.exoplayer.analytics;

import app.callbacks.Callback0;

/**
 * The app's callbacks merged into one class, chosen by kind (the last argument). Kind 20: the end
 * of the loading dialog's animation outside the AR help (LoadingStateManager.onModeChanged): runs
 * the continuation it was given.
 */
public final class h_2 implements Callback0 {
    public final Object owner;
    public final Object target;
    public final int kind;

    public h_2(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void call() {
        if (kind != 20) throw new IllegalStateException("No callback of kind " + kind);
        ((Callback0) target).call();
    }
}
