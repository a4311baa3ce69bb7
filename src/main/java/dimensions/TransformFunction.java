package dimensions;

import app.geometry.Vector32;
import app.events.Mapper;
import app.geometry2.Matrix42;

/**
 * Maps a Vector32 through the matrix: mode 0 treats it as a position, and any other mode treats it as
 * a direction. The input vector is changed in place.
 */
public final class TransformFunction implements Mapper {
    public final int mode;

    public final Matrix42 source;

    public TransformFunction(Matrix42 matrix, int mode) {
        this.mode = mode;
        this.source = matrix;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        Matrix42 matrix = this.source;
        Vector32 vector = (Vector32) obj;
        switch (mode) {
            case 0:
                return DimensionsComponent.transformPosition(matrix, vector);
            default:
                return DimensionsComponent.transformDirection(matrix, vector);
        }
    }
}
