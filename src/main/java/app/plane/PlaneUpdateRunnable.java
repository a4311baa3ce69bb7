package app.plane;

import app.placement.PlacedObjectSet;
import app.plane.FlooringHandler;
import tracking.ChangeType;
import tracking.TrackedPlane;

/**
 * The app's merged runnables with four captured values: {@code kind} picks what runs.
 */
public final class PlaneUpdateRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public PlaneUpdateRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // A tracked plane's change, applied in the pre-render phase (FlooringHandler.onObjectChanged).
                FlooringHandler.applyUpdate((FlooringHandler) first, (TrackedPlane) second, (ChangeType) third,
                        (PlacedObjectSet) fourth);
                return;
            default:
                throw new IllegalStateException("No runnable of kind " + kind);
        }
    }
}
