package app.components;

/**
 * The screen point where an overlay element was hit; NONE when it was missed.
 */
public final class Point2 {
    public static final Point2 NONE = new Point2(Float.NaN, Float.NaN);

    public final float x;
    public final float y;

    public Point2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
}
