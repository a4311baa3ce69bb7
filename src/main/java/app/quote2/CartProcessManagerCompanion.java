package app.quote2;

/**
 * Companion of {@link CartProcessManager}; the class keeps its shared values in its own static fields.
 */
public final class CartProcessManagerCompanion {
    public CartProcessManagerCompanion(Object marker) {
    }
}
