package hull;

import app.geometry.Vector32;

/**
 * A convex polygon of the hull (frustum.Ordering): a ring of half-edges, its plane (unit normal
 * and offset), centroid and area, the points still outside it, and its state in mark (1 visible,
 * 2 non-convex, 3 deleted). next links the faces created in one step.
 */
public final class HullFace {
    public HalfEdge firstEdge;
    public final Vector32 normal = new Vector32();
    public final Vector32 centroid = new Vector32();
    public float planeOffset;
    public float area;
    public int vertexCount;
    public int mark = 1;
    public HullFace next;
    /** The first of this face's outside points (they follow in the hull's point list). */
    public HullVertex outside;

    /** A triangle v0 v1 v2 (counter-clockwise seen from outside); see computeNormalAndCentroid. */
    public static HullFace createTriangle(HullVertex v0, HullVertex v1, HullVertex v2, float minArea) {
        HullFace face = new HullFace();
        HalfEdge e0 = new HalfEdge(v0, face);
        HalfEdge e1 = new HalfEdge(v1, face);
        HalfEdge e2 = new HalfEdge(v2, face);
        e0.prev = e2;
        e0.next = e1;
        e1.prev = e0;
        e1.next = e2;
        e2.prev = e1;
        e2.next = e0;
        face.firstEdge = e0;
        face.computeNormalAndCentroid(minArea);
        return face;
    }

    /** The i-th half-edge after the first one; a negative i walks backwards. */
    public HalfEdge getEdge(int i) {
        HalfEdge edge = this.firstEdge;
        while (i > 0) {
            edge = edge.next;
            i--;
        }
        while (i < 0) {
            edge = edge.prev;
            i++;
        }
        return edge;
    }

    /** Signed distance of the point above the face's plane. */
    public float distanceToPlane(Vector32 point) {
        return this.normal.x * point.x + this.normal.y * point.y + this.normal.z * point.z - this.planeOffset;
    }

    public void computeNormalAndCentroid() {
        computeNormal();
        computeCentroid();
        this.planeOffset = this.normal.dot(this.centroid);
    }

    /**
     * As computeNormalAndCentroid; for a face smaller than minArea the normal loses its part along
     * the longest edge, which keeps thin faces' planes stable.
     */
    public void computeNormalAndCentroid(float minArea) {
        computeNormal();
        if (this.area < minArea) {
            HalfEdge longest = null;
            float longestSquared = 0.0F;
            HalfEdge edge = this.firstEdge;
            do {
                float lengthSquared = edge.lengthSquared();
                if (lengthSquared > longestSquared) {
                    longest = edge;
                    longestSquared = lengthSquared;
                }
                edge = edge.next;
            } while (edge != this.firstEdge);
            if (longest != null) {
                Vector32 head = longest.vertex.point;
                Vector32 tail = longest.tail().point;
                float length = (float) Math.sqrt(longestSquared);
                float ux = (head.x - tail.x) / length;
                float uy = (head.y - tail.y) / length;
                float uz = (head.z - tail.z) / length;
                float dot = this.normal.dot(ux, uy, uz);
                this.normal.sub(dot * ux, dot * uy, dot * uz).normalize();
            }
        }
        computeCentroid();
        this.planeOffset = this.normal.dot(this.centroid);
    }

    private void computeNormal() {
        HalfEdge e1 = this.firstEdge.next;
        HalfEdge e2 = e1.next;
        Vector32 p0 = this.firstEdge.vertex.point;
        Vector32 p2 = e1.vertex.point;
        float d2x = p2.x - p0.x;
        float d2y = p2.y - p0.y;
        float d2z = p2.z - p0.z;
        this.normal.setZero();
        int count = 2;
        while (e2 != this.firstEdge) {
            float d1x = d2x;
            float d1y = d2y;
            float d1z = d2z;
            p2 = e2.vertex.point;
            d2x = p2.x - p0.x;
            d2y = p2.y - p0.y;
            d2z = p2.z - p0.z;
            this.normal.add(d1y * d2z - d1z * d2y, d1z * d2x - d1x * d2z, d1x * d2y - d1y * d2x);
            e2 = e2.next;
            count++;
        }
        this.vertexCount = count;
        this.area = this.normal.length();
        if (this.area > 0.0F) {
            this.normal.scale(1.0F / this.area);
        }
    }

    private void computeCentroid() {
        this.centroid.setZero();
        HalfEdge edge = this.firstEdge;
        do {
            this.centroid.add(edge.vertex.point);
            edge = edge.next;
        } while (edge != this.firstEdge);
        this.centroid.scale(1.0F / this.vertexCount);
    }

    /**
     * Joins prevEdge to edge after the half-edges between them went to another face. When both
     * border the same neighbour, the edge between them is redundant and is removed: a triangular
     * neighbour then disappears (marked deleted and returned), a larger one loses that vertex.
     */
    public HullFace connectHalfEdges(HalfEdge prevEdge, HalfEdge edge) {
        HullFace discarded = null;
        if (prevEdge.oppositeFace() == edge.oppositeFace()) {
            HullFace other = edge.oppositeFace();
            HalfEdge otherEdge;
            if (prevEdge == this.firstEdge) {
                this.firstEdge = edge;
            }
            if (other.vertexCount == 3) {
                otherEdge = edge.opposite.prev.opposite;
                other.mark = 3;
                discarded = other;
            } else {
                otherEdge = edge.opposite.next;
                if (other.firstEdge == otherEdge.prev) {
                    other.firstEdge = otherEdge;
                }
                otherEdge.prev = otherEdge.prev.prev;
                otherEdge.prev.next = otherEdge;
            }
            edge.prev = prevEdge.prev;
            edge.prev.next = edge;
            edge.opposite = otherEdge;
            otherEdge.opposite = edge;
            other.computeNormalAndCentroid();
        } else {
            prevEdge.next = edge;
            edge.prev = prevEdge;
        }
        return discarded;
    }

    /**
     * Fails when the ring is broken: fewer than three vertices, an edge without a reflected
     * opposite, or a neighbour that is deleted.
     */
    public void checkConsistency() {
        if (this.vertexCount < 3) {
            throw new IllegalStateException("degenerate hull face of " + this.vertexCount + " vertices");
        }
        int count = 0;
        HalfEdge edge = this.firstEdge;
        do {
            HalfEdge opposite = edge.opposite;
            if (opposite == null || opposite.opposite != edge) {
                throw new IllegalStateException("hull face edge without its opposite");
            }
            if (opposite.vertex != edge.tail() || edge.vertex != opposite.tail()) {
                throw new IllegalStateException("hull face edge and its opposite do not match");
            }
            if (opposite.face == null || opposite.face.mark == 3) {
                throw new IllegalStateException("hull face next to a deleted face");
            }
            count++;
            edge = edge.next;
        } while (edge != this.firstEdge);
        if (count != this.vertexCount) {
            throw new IllegalStateException("hull face has " + count + " vertices, expected " + this.vertexCount);
        }
    }
}
