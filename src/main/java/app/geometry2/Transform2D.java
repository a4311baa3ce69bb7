package app.geometry2;

/**
 * A transform of the texture plane (a 3x3 matrix).
 */
public abstract class Transform2D {
    /** Sets this to a rotation by the angle in radians and returns it. */
    public abstract Transform2D setRotation(float angle);
}
