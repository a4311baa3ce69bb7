package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import material.types.Key;

/**
 Interface to add shadowing capabilities.
 */
public interface Shadable {
    /**
     Create a 3D attribute.

     @param key    The type of the attribute to create.
     @param data   The data holder object to create material.
     @param <Data> The type of the data holder.
     */
    <Data> void createAttribute(Key key, Data data);

    /**
     Create a 3D attribute.

     @param key    The id of the attribute to create.
     @param type   The type of the attribute to create.
     @param data   The data holder object to create material.
     @param <Data> The type of the data holder.
     */
    <Data> void createAttribute(String key, Key type, Data data);

    /**
     Update a 3D attribute.

     @param key    The id of the attribute to update.
     @param type   The type of the attribute to update.
     @param data   The data holder object to update material.
     @param <Data> The type of the data holder.
     */
    <Data> void updateAttribute(String key, Key type, Data data);
}
