package app.material2;

import material.types.Key;
import rendering.base.UsageProperty;

/**
 * Mixin for an attribute that provides a {@link UsageProperty} bound to a material {@link Key usage}.
 */
public interface UsageBinding {
    /**
     * Builds a property bound to this attribute's own usage.
     */
    UsageProperty createBinding();

    /**
     * Builds a property bound to the given usage instead of the attribute's own usage.
     */
    UsageProperty createBindingFor(Key usage);
}
