package app.tasks;

import app.ui3.ViewFader;

/**
 * The app's merged runnables (not a constraintlayout class; the optimised build put them in this
 * package): {@code kind} picks what runs on {@code target}.
 */
public final class TargetRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TargetRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // The delayed fade of a hidden view; it reads the fader's pending flag when it runs.
                ((ViewFader) target).fade(true);
                return;
            case 19:
                // The categories pipeline (CategoriesTable.buildPipeline): a new HOME_BY_ME
                // category sync numbers its categories from 0 again.
                synchronized (app.hbm.HbmCategorySync.LOCK) {
                    app.hbm.HbmCategorySync.syncCounter = 0;
                }
                return;
            case 20:
                // FlooringHandler.applyToRenderables' pre-render step: the walls are selected again.
                app.plane.FlooringHandler.restoreWallSelection((app.plane.FlooringHandler) target);
                return;
            default:
                throw new IllegalStateException("No runnable of kind " + kind);
        }
    }
}
