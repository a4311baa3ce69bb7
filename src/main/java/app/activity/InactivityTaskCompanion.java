package app.activity;

/**
 * Companion of {@link InactivityTask}; the task's state is held in its static fields.
 */
public final class InactivityTaskCompanion {
    public InactivityTaskCompanion(Object marker) {
    }
}
