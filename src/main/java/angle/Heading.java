package angle;

/**
 * The heading of a direction seen from above: its yaw, the angle in radians from the +X axis
 * towards the +Z axis in the horizontal plane (a direction along +Z has a yaw of PI / 2).
 */
public final class Heading {
    public float yaw;

    public void set(float x, float y, float z) {
        this.yaw = (float) Math.atan2(z, x);
    }
}
