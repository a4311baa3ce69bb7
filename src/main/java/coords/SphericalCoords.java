package coords;

import app.geometry.Vector32;

/**
 * A point in spherical coordinates around the origin, Y up: phi is the angle from +Y (0 on top,
 * pi below), theta the angle around Y from +X towards +Z, radius the distance.
 */
public final class SphericalCoords {
    public double theta;
    public double phi;
    public float radius;

    /** Sets the coordinates of the cartesian point (x, y, z). */
    public final void set(float x, float y, float z) {
        radius = (float) Math.sqrt(x * x + y * y + z * z);
        theta = Math.atan2(z, x);
        phi = radius == 0f ? 0.0 : Math.acos(Math.max(-1.0, Math.min(1.0, y / radius)));
    }

    public final Vector32 toCartesian() {
        double sinPhi = Math.sin(phi);
        return new Vector32(
                (float) (radius * sinPhi * Math.cos(theta)),
                (float) (radius * Math.cos(phi)),
                (float) (radius * sinPhi * Math.sin(theta)));
    }
}
