package transforms;

import app.geometry.Quaternion2;
import app.geometry.Vector32;
import app.geometry2.Matrix42;

/** A node's placement: its translation, rotation and scale as one matrix. */
public final class Transform {
    public final Matrix42 matrix;

    public Transform(final Vector32 translation, final Quaternion2 rotation, final Vector32 scale) {
        this.matrix = new Matrix42(rotation, translation, scale);
    }
}
