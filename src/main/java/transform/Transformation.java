package transform;

import app.geometry.Quaternion2;
import app.geometry.Vector32;

/**
 * A change to apply to a transform: each part left as reset (NaN) keeps the transform's own
 * value, each part that is set changes it (TransformComponent.apply: the translation replaces it,
 * the rotation and the scale are applied on top of it).
 */
public final class Transformation {
    public final Vector32 translation = new Vector32();
    public final Quaternion2 rotation = new Quaternion2();
    public final Vector32 scale = new Vector32();

    public Transformation() {
        reset();
    }

    public void reset() {
        translation.set(Float.NaN, Float.NaN, Float.NaN);
        rotation.set(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        scale.set(Float.NaN, Float.NaN, Float.NaN);
    }
}
