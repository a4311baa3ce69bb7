package com.talrerel.toolbox.editiontools.component_manager;

/**
 * A Component is a Part of a Scene Item.
 */
public interface Component {

    /**
     * A ComponentId is an identifier used to identify the type of a
     * Component
     */

    int getTypeId();

    /**
     * Destroy all the data associated to the Component
     */
    void dispose();


    /**
     * Surcharge this method to Activate the Component.
     */
    void activate();

    /**
     * Surcharge this method to Drop the Component
     */
    void release();
}
