package frustum;

import collection.InnerArray;

/** Gathers points and keeps the convex hull of them (an Ordering), rebuilt on request. */
public final class HullBuilder {
    public final InnerArray points = new InnerArray();
    public final Ordering hull = new Ordering();

    /** Builds the hull of the points again; it needs at least four of them. */
    public void rebuild(final InnerArray points) {
        hull.buildHull(points);
    }
}
