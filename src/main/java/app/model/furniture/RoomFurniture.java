/*
 * Furniture2 subclass adding width, height, depth, rows, columns and extra POIs; its one
 * constructor passes only geometry, type and reference to the parent, so the added fields start at
 * 0 or null.
 */
package app.model.furniture;

import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import app.descriptors.ProviderDescriptor;
import app.descriptors.TypedDescriptor;
import collection.InnerArray;

public final class RoomFurniture extends Furniture2 {
    public float depth;
    public InnerArray extraPois;
    public float height;
    public int rows;
    public int columns;
    public float width;

    public RoomFurniture(TypedDescriptor geometry, ProviderDescriptor originalGeometry, Model3D.Type type, String reference) {
        super(geometry, originalGeometry, type, reference);
    }
}
