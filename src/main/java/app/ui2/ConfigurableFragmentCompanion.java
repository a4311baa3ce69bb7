package app.ui2;

/**
 * Companion of {@link ConfigurableFragment}; the class keeps its shared values in its own static fields.
 */
public final class ConfigurableFragmentCompanion {
    public ConfigurableFragmentCompanion(Object marker) {
    }
}
