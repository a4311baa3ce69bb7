package app.sampling;

/**
 * The disc that candidate offsets are sampled in: its radius and the distance between rings.
 */
public final class RadiusSpec {
    public final float radius;
    public final float step;

    public RadiusSpec(float radius) {
        this.radius = radius;
        this.step = Math.max(radius / 10.0F, 1.0F);
    }
}
