package com.talrerel.toolbox.editiontools.component_manager;

/**
 * Create an {@link Engine} given a {@link ComponentManager}
 */
public interface EngineFactory {
    /**
     * The manager is passed in so an engine can reach other engines it depends on while it is
     * being built.
     */
    Engine create(ComponentManager componentManager);
}
