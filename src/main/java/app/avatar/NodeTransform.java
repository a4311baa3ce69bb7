package app.avatar;

import app.geometry.Quaternion2;
import app.geometry.Vector32;

/** A point of a model file placed by its own position and rotation in the model's frame. */
public class NodeTransform {
    public final Vector32 position = new Vector32();
    public final Quaternion2 rotation = new Quaternion2();
}
