package dimensions;

import app.geometry.Vector32;
import app.events.Mapper;

/**
 * Maps a Vector32 to its dot product with the axis. Mode 0, 1 or any other value picks the first,
 * second or third projection, and all three compute the same dot product.
 */
public final class VectorFunction implements Mapper {
    public final int mode;

    public final Vector32 source;

    public VectorFunction(Vector32 axis, int mode) {
        this.mode = mode;
        this.source = axis;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        Vector32 axis = this.source;
        Vector32 vector = (Vector32) obj;
        switch (mode) {
            case 0:
                return DimensionsComponent.projectOnFirstAxis(axis, vector);
            case 1:
                return DimensionsComponent.projectOnSecondAxis(axis, vector);
            default:
                return DimensionsComponent.projectOnThirdAxis(axis, vector);
        }
    }
}
