package dimensions;

import math3d.Vec3;
import app.events.Mapper;
import transforms.Mat4;

/**
 * Maps a Vec3 through the matrix: mode 0 treats it as a position, and any other mode treats it as
 * a direction. The input vector is changed in place.
 */
public final class TransformFunction implements Mapper {
    public final int mode;

    public final Mat4 source;

    public TransformFunction(Mat4 matrix, int mode) {
        this.mode = mode;
        this.source = matrix;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        Mat4 matrix = this.source;
        Vec3 vector = (Vec3) obj;
        switch (mode) {
            case 0:
                return DimensionsComponent.transformPosition(matrix, vector);
            default:
                return DimensionsComponent.transformDirection(matrix, vector);
        }
    }
}
