/*
 * Exception for a failed component build: the message names the component class by its simple
 * name, and the underlying cause is kept.
 */
package com.talrerel.toolbox.editiontools.component_manager;

import app.scene3.FurnitureException;

/**
 * Thrown when the creation of a Component fails
 */
public final class ComponentCreationException extends FurnitureException {
    public ComponentCreationException(final Class sourceClass, final Class componentClass, Throwable cause) {
        // componentClass must not be null, because getSimpleName is called on it to build the
        // message.
        super(sourceClass, "An error occured during the creation of a " + componentClass.getSimpleName() + " component:", cause);
    }
}
