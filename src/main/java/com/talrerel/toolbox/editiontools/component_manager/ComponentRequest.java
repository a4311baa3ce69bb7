package com.talrerel.toolbox.editiontools.component_manager;

/**
 * Associate a container with a ComponentKey.
 * This situation happens when a new Component must be built.
 */
public final class ComponentRequest {

    public final ComponentKey key;
    public final ComponentContainer2 container;

    /**
     * The key is the engine id of the requested component; one request is offered to every engine,
     * and only the matching one builds.
     */
    public ComponentRequest(ComponentContainer2 container, final ComponentKey key) {

        this.key = key;
        this.container = container;
    }
}
