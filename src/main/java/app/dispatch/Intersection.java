package app.dispatch;

/**
 * Where a pick ray or a screen point met an object: the distance from the ray origin and the zone
 * of the object that was hit ("" for none). NONE is the miss.
 */
public class Intersection {
    public static final Intersection NONE = new Intersection(-1f, "");

    public final float distance;
    public final String zoneId;

    public Intersection(float distance) {
        this(distance, "");
    }

    public Intersection(float distance, String zoneId) {
        this.distance = distance;
        this.zoneId = zoneId;
    }

    public final boolean isHit() {
        return distance >= 0f;
    }
}
