package com.talrerel.toolbox.editiontools.component_manager;

/**
 * The Container class provides a way to reach the components of one entity.
 */
public interface ComponentContainer2 {
    /**
     * Implementations may replace an existing component of the same type id.
     */
    void addNewComponent(Component component);

    <ComponentType extends Component> ComponentType getComponent(final int typeId);

    boolean hasComponent(int typeId);

    /**
     * Returns true only if something was removed; Engine relies on this before disposing.
     */
    boolean removeComponent(int componentTypeId);

    <ComponentType extends Component> ComponentType requireComponent(final int classId);

    /**
     * May be null for a top-level container.
     */
    ComponentContainer2 getParent();
}
