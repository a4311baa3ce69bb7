package hull;

/**
 * One side of a hull face, from the previous edge's vertex (tail) to vertex (head), linked around
 * its face and to the half-edge of the neighbouring face that runs the other way.
 */
public final class HalfEdge {
    /** The vertex this edge points to. */
    public HullVertex vertex;
    public HullFace face;
    public HalfEdge next;
    public HalfEdge prev;
    public HalfEdge opposite;

    public HalfEdge(HullVertex vertex, HullFace face) {
        this.vertex = vertex;
        this.face = face;
    }

    /** The vertex this edge starts from, or null while it is not linked. */
    public HullVertex tail() {
        return this.prev != null ? this.prev.vertex : null;
    }

    /** The face across this edge, or null while it has no opposite. */
    public HullFace oppositeFace() {
        return this.opposite != null ? this.opposite.face : null;
    }

    public float lengthSquared() {
        HullVertex tail = tail();
        if (tail == null) {
            return -1.0F;
        }
        float dx = this.vertex.point.x - tail.point.x;
        float dy = this.vertex.point.y - tail.point.y;
        float dz = this.vertex.point.z - tail.point.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
