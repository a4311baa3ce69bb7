package collision;

import app.geometry.Vector32;

/**
 * A ray for picking: points origin + t * direction for t >= 0.
 */
public final class PickRay {
    public final Vector32 origin;
    public final Vector32 direction;

    public PickRay() {
        this(new Vector32(), new Vector32(0f, 0f, -1f));
    }

    public PickRay(Vector32 origin, Vector32 direction) {
        this.origin = new Vector32(origin);
        this.direction = new Vector32(direction);
    }

    public PickRay(float originX, float originY, float originZ, float directionX, float directionY, float directionZ) {
        this.origin = new Vector32(originX, originY, originZ);
        this.direction = new Vector32(directionX, directionY, directionZ);
    }

    /** The point at the given distance along the ray (direction taken as it is). */
    public Vector32 getPoint(float distance) {
        return new Vector32(origin.x + direction.x * distance, origin.y + direction.y * distance,
                origin.z + direction.z * distance);
    }
}
