package ui;

import kotlin.jvm.functions.Function0;

import tracking.PendingTask;

/**
 * A callback queued on the AR scene, run by the frame loop once the scene is in the state its
 * kind waits for.
 */
public final class ScreenAction implements PendingTask {
    public final Function0 callback;
    public final int kind;

    public ScreenAction(Function0 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
