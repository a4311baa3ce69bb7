package com.talrerel.toolbox.editiontools.component_manager;

import app.components.ComponentUpdateSystem;
import java.util.HashMap;
import cupboard.ModelException;
import transform.TransformSystem;

/**
 * The Container class provides a way to reach the components of one entity.
 */
public class ComponentHolder implements ComponentContainer2 {

    /**
     * Map that map all the Loaded components in one Entity
     */
    protected final HashMap<Integer, Component> componentHashMap = new HashMap<>();

    /**
     * The parent container, to which this component container is associated to.
     */
    private final ComponentContainer2 parent;

    /**
     * The parent is set first; each call offers one key to every engine, and only engines with
     * that id attach a component.
     */
    public ComponentHolder(final ComponentContainer2 parent) {
        this.parent = parent;
        ComponentManager.addComponentsTo(this, new ComponentKey(ComponentUpdateSystem.TYPE_ID));
        ComponentManager.addComponentsTo(this, new ComponentKey(TransformSystem.TYPE_ID));
    }

    /**
     * Adds the provided Component to the map.
     *
     * @param component The component retrieved from an Engine
     */
    public void addNewComponent(final Component component) {
        // One component per type id; adding a second of the same type replaces the first without
        // disposing it.
        componentHashMap.put(component.getTypeId(), component);
    }

    /**
     * Return the Component associated with the given type id, or null if the Component can't be found.
     *
     */
    public <ComponentType extends Component> ComponentType getComponent(int componentTypeId) {
        return (ComponentType) componentHashMap.get(componentTypeId);
    }

    /**
     * Check if the container has a component whose class's ID is given by "classID".
     *
     * @param classId the component identifier to find
     * @return "true" if it has this component, "false" otherwise
     */
    public boolean hasComponent(int classId) {
        return componentHashMap.containsKey(classId);
    }

    /**
     * Remove one component from the container.
     */
    public boolean removeComponent(int componentTypeId) {
        // A stored null is not possible through addNewComponent, so true means a component was
        // removed.
        return componentHashMap.remove(componentTypeId) != null;
    }

    public <ComponentType extends Component> ComponentType requireComponent(final int classId) {

        final Component component = getComponent(classId);
        if (component == null) {
            // Fails instead of returning null, for callers that cannot work without the component.
            throw new ModelException(classId);
        }
        return (ComponentType) component;
    }

    @Override
    public ComponentContainer2 getParent() {
        return parent;
    }
}
