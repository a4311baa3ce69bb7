package geometry;

import app.geometry.Vector32;
import app.model4.ModelDefinition;

/**
 * An axis-aligned box between two corners, the shape the Box form draws.
 */
public final class BoxInfo extends ModelDefinition {
    public final Vector32 min = new Vector32();
    public final Vector32 max = new Vector32();
    /** The id of the box's material: the zone its shade is applied to. */
    public String name;
}
