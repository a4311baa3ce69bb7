package app.ui2;

/**
 * Companion of {@link BaseNavigation}; the class keeps its shared values in its own static fields.
 */
public final class BaseNavigationCompanion {
    public BaseNavigationCompanion(Object marker) {
    }
}
