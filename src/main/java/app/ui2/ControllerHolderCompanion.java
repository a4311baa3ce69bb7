package app.ui2;

/**
 * Companion of {@link ControllerHolder}; the class keeps its shared values in its own static fields.
 */
public final class ControllerHolderCompanion {
    public ControllerHolderCompanion(Object marker) {
    }
}
