package app.intersection;

import app.geometry.Vector32;

/**
 * A plane given by its unit normal and its offset: the points p with normal . p + offset = 0.
 */
public final class Plane {
    public final Vector32 normal;
    public final float offset;

    /** The plane through point, facing normal (which need not be unit length). */
    public Plane(Vector32 normal, Vector32 point) {
        this.normal = normal.copy().normalize();
        this.offset = -this.normal.dot(point);
    }

    /** Signed distance of the point from the plane, positive on the normal's side. */
    public float distance(Vector32 point) {
        return this.normal.dot(point) + this.offset;
    }

    @Override
    public String toString() {
        return this.normal + ", " + this.offset;
    }
}
