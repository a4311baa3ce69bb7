package hull;

import app.geometry.Vector32;

/**
 * A point of the convex hull (frustum.Ordering): its position, its index in the input, the face
 * whose outside set holds it, and its links in that set.
 */
public final class HullVertex {
    public Vector32 point;
    public int index;
    public HullVertex prev;
    public HullVertex next;
    public HullFace face;
}
