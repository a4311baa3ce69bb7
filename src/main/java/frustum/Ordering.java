/*
 * Builds the convex hull of a 3D point set incrementally in the style of quickhull, then answers
 * support-point queries over the hull's vertices. buildHull seeds a tetrahedron from extreme
 * points and parks every outside point on the face it lies farthest above. It repeatedly takes the
 * farthest point, carves away the faces it can see, and caps the hole with a cone of new faces.
 * Non-convex neighbours are merged and the freed points are reassigned. The surviving faces are
 * fanned into triangles, and the hull vertices replace hullPoints, centroid and extents. setFrom,
 * mergeWith and composeWith feed points in and rebuild, while maxPoints, findIntersection,
 * findSupport, findSegment and clipTriangle read hullPoints or work on the shared candidates list.
 */
package frustum;

import app.support.MergedListHolder;

import collection.InnerArray;
import collection.InnerArrayIterator;
import hull.HalfEdge;
import hull.HullFace;
import hull.HullVertex;
import app.geometry2.Matrix42;
import app.mesh2.MeshPartBounds;
import app.geometry.Quaternion2;
import app.util.Utils;
import app.geometry.Vector32;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

// Incremental 3D convex hull of a point set, plus support-point helpers built on it.
public final class Ordering {

	/**
	 * Stays -1 from the constructor, which buildHull reads as "derive epsilon from the point
	 * spread"; any other value would be used as epsilon directly.
	 */
	public final float fixedEpsilon;
	public int pointCount;
	/**
	 * Distance tolerance for all above-plane tests: a point counts as outside a face only when its
	 * distance exceeds this.
	 */
	public float epsilon;
	/**
	 * Largest axis-aligned span of the input points, used to scale the tolerance passed to
	 * triangle creation during the fan split.
	 */
	public float extent;

	/**
	 * Working simplex for findSupport, findSegment and clipTriangle; those methods read its first
	 * entries and remove from it as they reduce the simplex.
	 */
	public final ArrayList<Vector32> candidates = new ArrayList<>();
	public final Vector32 scratch = new Vector32();
	public final Quaternion2 rotation = new Quaternion2();
	/**
	 * Holds the faces whose outside points must be reassigned after a merge: the absorbed face
	 * plus up to two faces returned by connectHalfEdges.
	 */
	public final HullFace[] faceBuffer = new HullFace[3];
	/**
	 * Per axis (0 = x, 1 = y, 2 = z), the vertex with the largest coordinate; minVerts holds the
	 * smallest.
	 */
	public final HullVertex[] maxVerts = new HullVertex[3];
	public final HullVertex[] minVerts = new HullVertex[3];
	/**
	 * Singly linked list (head heldValue, tail heldItems, linked through HullFace.next) of the
	 * faces made in one step: the cone faces in the main loop and the fan triangles afterwards.
	 */
	public final MergedListHolder faceList = new MergedListHolder(26, 0);
	/**
	 * Points freed from removed or merged faces that are waiting to be tested against the new
	 * faces; the ones no face claims are dropped as interior.
	 */
	public final MergedListHolder orphans = new MergedListHolder(27, 0);
	/**
	 * Doubly linked list of every point still claimed by a face, with head heldValue and tail
	 * heldItems. Each face's points form one contiguous run that starts at face.outside.
	 */
	public final MergedListHolder unassigned = new MergedListHolder(27, 0);
	/**
	 * Vertex pool reused across builds; it only grows, so slots past pointCount may hold stale
	 * vertices from earlier builds.
	 */
	public HullVertex[] vertices = new HullVertex[0];
	public int hullCount;
	/**
	 * After a build, the first hullCount entries are the input indices of the hull vertices, in
	 * input order.
	 */
	public int[] hullIndices = new int[0];
	/**
	 * Every face made during the build, including dead ones; after the loop only faces with mark 1
	 * are kept, followed by the fan triangles.
	 */
	public final Vector hullFaces = new Vector(16);
	/**
	 * Horizon edges gathered by findHorizon, in the order its walk meets them; that order is what
	 * lets consecutive cone faces be glued together.
	 */
	public final Vector horizonEdges = new Vector(16);

	/**
	 * Average of the hull vertices (not of all input points), recomputed at the end of each
	 * buildHull.
	 */
	public Vector32 centroid = new Vector32();
	/**
	 * After a build with four or more points, fresh copies of the hull vertex positions in
	 * hullIndices order.
	 */
	public InnerArray<Vector32> hullPoints = new InnerArray<>();

	/**
	 * Bounding-box size of hullPoints, as (maxX - minX, maxY - minY, maxZ - minZ).
	 */
	public Vector32 extents = new Vector32();

	public Ordering() {
		// -1 is the sentinel that makes buildHull compute epsilon from the data.
		fixedEpsilon = -1.0f;
	}

	/**
	 * Orders vectors by squared length, so (3,0,0) sorts after (0,2,2) because 9 > 8; returns -1,
	 * 0 or 1.
	 */
	public static int compare(Vector32 first, Vector32 second) {
		return compareMagnitude(first, second);
	}

	/**
	 * Fills a 4x4 matrix whose columns are (x,y,z,1) for each point; a transposed layout has the
	 * same determinant. The sign tells on which side of plane abc the point d lies, zero means
	 * coplanar, and the magnitude is six times the tetrahedron's volume.
	 */
	public static float orientation(Vector32 a, Vector32 b, Vector32 c, Vector32 d) {
		float[] det = new float[16];
		det[0] = (a.x);
		det[1] = (b.x);
		det[2] = (c.x);
		det[3] = (d.x);
		det[4] = (a.y);
		det[5] = (b.y);
		det[6] = (c.y);
		det[7] = (d.y);
		det[8] = (a.z);
		det[9] = (b.z);
		det[10] = (c.z);
		det[11] = (d.z);
		det[12] = (1.0f);
		det[13] = (1.0f);
		det[14] = (1.0f);
		det[15] = (1.0f);
		return new Matrix42(det).determinant();

	}

	private static int compareMagnitude(Vector32 first, Vector32 second) {
		return first.lengthSquared() < second.lengthSquared()
				? -1
				: first.lengthSquared() > second.lengthSquared()
				       ? 1
				       :
				       0;
	}

	/**
	 * Distance of the neighbouring face's centroid from this edge's face plane; a value above
	 * -epsilon means the two faces do not meet at a clearly convex edge.
	 */
	public static float signedDistance(final HalfEdge e) {
		return e.face.distanceToPlane(e.opposite.face.centroid);
	}

	/**
	 * Sets v.face and puts v into the unassigned list. A face with no points yet gets v appended
	 * at the tail, which starts a new run. Otherwise v is inserted just before the face's first
	 * point, so the run stays contiguous. Either way v becomes face.outside.
	 */
	public void assignToFace(final HullVertex v, final HullFace face) {
		v.face = face;
		HullVertex first = face.outside;

		if (first == null) {
			if ((HullVertex)this.unassigned.heldValue == null) {
				this.unassigned.heldValue = v;
			} else {
				((HullVertex)this.unassigned.heldItems).next = v;
			}

			v.prev = (HullVertex)this.unassigned.heldItems;
			v.next = null;
			this.unassigned.heldItems = v;
		} else {
			// v takes over first's place in the list; a null prev means first was the list head,
			// so v becomes the new head.
			v.prev = first.prev;
			HullVertex prev = first.prev;

			if (prev == null) {
				this.unassigned.heldValue = v;
			} else {
				prev.next = v;
			}

			v.next = first;
			first.prev = v;
		}
		face.outside = v;
	}

	/**
	 * Rebuilds the hull from points. With four or more points, hullPoints, centroid and extents
	 * end up describing only the hull vertices. With fewer, the points are appended to hullPoints
	 * and a build follows once at least four have accumulated.
	 */
	public void buildHull(final InnerArray points) {

		if (points.size >= 4) {

			Vector32[] pts = new Vector32[points.size];
			int idx = 0;

			for (
					InnerArrayIterator it = points.iterator();
					it.hasNext(); ) {

				pts[idx++] = (Vector32)it.next();
			}

			int nPoints = points.size;
			if (nPoints < 4) {
				throw new IllegalArgumentException(
						"Less than four input points specified");
			}

			// Grows the vertex pool to fit the input and allocates a new hullIndices array;
			// existing HullVertex objects are kept and only the new slots are created.
			HullVertex[] oldVerts = this.vertices;
			if (oldVerts.length < nPoints) {
				HullVertex[] newVerts = new HullVertex[nPoints];
				this.hullIndices = new int[nPoints];

				System.arraycopy(
						oldVerts, 0,
						newVerts, 0,
						oldVerts.length);

				for (int i = this.vertices.length; i < nPoints; i++) {

					HullVertex v = new HullVertex();
					v.point = new Vector32();
					newVerts[i] = v;
				}
				this.vertices = newVerts;
			}
			// Clears the face list and the claimed-point list left by any earlier build before the
			// pool vertices are overwritten.
			this.hullFaces.clear();
			MergedListHolder toc = this.unassigned;

			toc.clearLinkedList();
			this.pointCount = nPoints;

			int i = 0;

			while (i < nPoints) {
				HullVertex v = this.vertices[i];
				v.point.set(pts[i]);
				v.index = i++;
			}

			// Tracks the running min and max per axis together with the vertex that attains each.
			// Because of the else-if, a point cannot update both ends of one axis in the same
			// step, which is harmless since both ends start at vertex 0.
			Vector32 ptMax = new Vector32();
			Vector32 ptMin = new Vector32();

			i = 0;

			while (i < 3) {
				this.maxVerts[i] = this.minVerts[i] = this.vertices[0];

				i++;
			}
			ptMax.set(this.vertices[0].point);
			ptMin.set(this.vertices[0].point);

			for (i = 1; i < this.pointCount; i++) {

				HullVertex v = this.vertices[i];
				Vector32 p = v.point;
				if (p.x > ptMax.x) {
					ptMax.x = p.x;
					this.maxVerts[0] = this.vertices[i];
				} else if (p.x < ptMin.x) {
					ptMin.x = p.x;
					this.minVerts[0] = this.vertices[i];
				}

				if (p.y > ptMax.y) {
					ptMax.y = p.y;
					this.maxVerts[1] = this.vertices[i];
				} else if (p.y < ptMin.y) {
					ptMin.y = p.y;
					this.minVerts[1] = this.vertices[i];
				}

				if (p.z > ptMax.z) {
					ptMax.z = p.z;
					this.maxVerts[2] = this.vertices[i];
				} else if (p.z < ptMin.z) {
					ptMin.z = p.z;
					this.minVerts[2] = this.vertices[i];
				}
			}
			// Example: spans x 0..10, y -2..3, z 1..4 give extent = max(10, 5, 3) = 10.
			this.extent = Math.max(
					ptMax.x - ptMin.x,
					ptMax.y - ptMin.y);
			this.extent = Math.max(
					ptMax.z - ptMin.z,
					this.extent);

			// With the sentinel, epsilon is one hundredth of the largest span; a 50-unit span
			// gives epsilon 0.5.
			if (this.fixedEpsilon == -1.0f) {
				this.epsilon = Math.max(
						ptMax.x - ptMin.x, Math.max(
								ptMax.y - ptMin.y,
								ptMax.z - ptMin.z))
						/ 1e2f;

			} else {
				this.epsilon = this.fixedEpsilon;
			}

			// The seed axis is the one whose extreme vertices are farthest apart. Ties prefer y
			// and then z, so spans (4, 4, 2) choose y.
			float dimX = this.maxVerts[0].point.x - this.minVerts[0].point.x;
			float dimY = this.maxVerts[1].point.y - this.minVerts[1].point.y;
			float dimZ = this.maxVerts[2].point.z - this.minVerts[2].point.z;

			if (dimY >= dimX && dimY >= dimZ) {
				i = 1;
			} else {
				i = dimZ >= dimX && dimZ >= dimY
						? 2
						: 0;
			}

			// The four vertices of the starting tetrahedron.
			HullVertex[] initial = new HullVertex[4];
			initial[0] = this.maxVerts[i];
			initial[1] = this.minVerts[i];

			Vector32 e10 = new Vector32();
			Vector32 e10_1 = new Vector32();
			Vector32 e01 = new Vector32();
			Vector32 e20 = new Vector32();

			// Unit direction of the line through the first two seeds.
			Vector32 diff = initial[1].point.copy();
			diff.sub(initial[0].point);
			e10.set(diff);
			e10.normalize();

			float max = 0;

			// Because e10 has unit length, |(p - p0) x e10| is p's distance from the seed line, so
			// the third seed is the point farthest from that line. The cross product also gives,
			// for that point, a normal to the seed plane.
			for (i = 0; i < this.pointCount; i++) {

				HullVertex v = this.vertices[i];
				if (v != initial[0] && v != initial[1]) {
					Vector32 toPoint = v.point.copy();
					toPoint.sub(initial[0].point);
					e10_1.set(toPoint);
					e10_1.cross(e10);
					e10_1.scale(-1.0f);
					e20.set(e10_1);
					float d = e20.length();
					if (d > max) {
						initial[2] = this.vertices[i];
						e01.set(e20);
						max = d;
					}
				}
			}
			// e01 becomes the unit normal of the plane through the three seeds, and c is that
			// plane's offset, so p.dot(e01) - c is a signed distance from the plane.
			e01.normalize();

			float c = initial[2].point.dot(e01.x, e01.y, e01.z);

			max = 0;

			// The fourth seed is the point farthest from the seed plane on either side.
			for (i = 0; i < this.pointCount; i++) {

				HullVertex v = this.vertices[i];
				if (v != initial[0] && v != initial[1] &&
						v != initial[2]) {
					float d = Math.abs(v.point.dot(
							e01.x,
							e01.y,
							e01.z)
							- c);

					if (d > max) {
						initial[3] = this.vertices[i];
						max = d;
					}
				}
			}
			// Points all in that plane (a flat part) leave none above it: the one farthest from
			// the three seeds' centre is the fourth seed then, and the hull stays flat.
			if (initial[3] == null) {
				Vector32 centre = initial[0].point.copy().add(initial[1].point).add(initial[2].point).scale(1f / 3f);
				max = -1;
				for (i = 0; i < this.pointCount; i++) {
					HullVertex v = this.vertices[i];
					float d = v.point.copy().sub(centre).lengthSquared();
					if (v != initial[0] && v != initial[1] && v != initial[2] && d > max) {
						initial[3] = v;
						max = d;
					}
				}
			}
			HullFace[] faces = new HullFace[4];

			// The sign of the fourth seed's side decides the winding of the base triangle, so that
			// every face of the tetrahedron faces outward.
			float dist =
					initial[3].point.dot(
							e01.x,
							e01.y,
							e01.z)
							- c;

			if (dist < 0.0f) {
				faces[0] = HullFace.createTriangle(
						initial[0], initial[1], initial[2], 0.0f);
				faces[1] = HullFace.createTriangle(
						initial[3], initial[1], initial[0], 0.0f);
				faces[2] = HullFace.createTriangle(
						initial[3], initial[2], initial[1], 0.0f);
				faces[3] = HullFace.createTriangle(
						initial[3], initial[0], initial[2], 0.0f);

				// Pairs each side face's edges with the matching edges of its neighbouring side
				// face and of the base, making the tetrahedron a closed half-edge mesh.
				for (i = 0; i < 3; i++) {
					int k = (i + 1) % 3;

					HalfEdge e2 = faces[i + 1].getEdge(1);
					HalfEdge e1 = faces[k + 1].getEdge(0);
					e2.opposite = e1;
					e1.opposite = e2;
					e2 = faces[i + 1].getEdge(2);
					e1 = faces[0].getEdge(k);
					e2.opposite = e1;
					e1.opposite = e2;
				}
			} else {
				faces[0] = HullFace.createTriangle(
						initial[0], initial[2], initial[1], 0.0f);
				faces[1] = HullFace.createTriangle(
						initial[3], initial[0], initial[1], 0.0f);
				faces[2] = HullFace.createTriangle(
						initial[3], initial[1], initial[2], 0.0f);
				faces[3] = HullFace.createTriangle(
						initial[3], initial[2], initial[0], 0.0f);

				for (i = 0; i < 3; i++) {

					int k = (i + 1) % 3;

					HalfEdge e2 = faces[i + 1].getEdge(0);
					HalfEdge e1 = faces[k + 1].getEdge(1);
					e2.opposite = e1;
					e1.opposite = e2;
					e2 = faces[i + 1].getEdge(2);
					e1 = faces[0].getEdge((3 - i) % 3);
					e2.opposite = e1;
					e1.opposite = e2;
				}
			}
			this.hullFaces.addAll(Arrays.asList(faces));

			// Gives each remaining point to the face it lies farthest above by more than epsilon.
			// Points that are not above any face lie inside the tetrahedron and are never
			// considered again.
			i = 0;
			while (i < this.pointCount) {
				HullVertex v = this.vertices[i];

				if (v != initial[0] &&
						v != initial[1] &&
						v != initial[2] &&
						v != initial[3]) {

					HullFace maxFace = null;

					float max0 = this.epsilon;

					int j = 0;

					while (j < 4) {
						HullFace f2 = faces[j];
						float d = f2.distanceToPlane(v.point);
						if (d > max0) {
							maxFace = f2;
							max0 = d;
						}
						j++;
					}

					if (maxFace != null) {
						this.assignToFace(v, maxFace);
					}
				}
				i++;
			}

			// One hull step per pass; the loop ends when no claimed point is left.
			while (true) {
				// Pick the outside point farthest from the face owning the first claimed vertex.
				HullVertex head = (HullVertex)toc.heldValue;
				HullVertex maxPoint;

				if (head == null) {
					maxPoint = null;
				} else {
					// The head point's face is chosen, and only that face's contiguous run is
					// scanned. The run ends at the first point whose face differs.
					HullFace f3 = head.face;
					HullVertex v0 = f3.outside;

					maxPoint = null;
					max = 0;

					for (; v0 != null && v0.face == f3; v0 = v0.next) {
						dist = f3.distanceToPlane(v0.point);

						if (dist > max) {
							maxPoint = v0;
							max = dist;
						}
					}
				}

				// A null result means the claimed list is empty, so every remaining point lies
				// inside the hull.
				if (maxPoint == null) {
					break;
				}

				this.horizonEdges.clear();
				this.orphans.clearLinkedList();

				HullFace f3 = maxPoint.face;

				// Unlinks maxPoint from its face's run and from the claimed list. If it led the
				// run, the next point takes over as face.outside, or the face is left with none.
				if (maxPoint == f3.outside) {
					HullVertex next = maxPoint.next;

					if (next != null &&
							next.face ==
							f3) {
						f3.outside = next;
					} else {
						f3.outside = null;
					}
				}
				HullVertex v0 = maxPoint.prev;

				if (v0 == null) {
					toc.heldValue = maxPoint.next;
				} else {
					v0.next = maxPoint.next;
				}
				HullVertex next = maxPoint.next;

				if (next == null) {
					toc.heldItems = v0;
				} else {
					next.prev = v0;
				}
				// Marks every face visible from maxPoint as deleted, moves their points to
				// orphans, and collects the boundary edges between visible and non-visible faces.
				this.findHorizon(maxPoint.point, null, f3, this.horizonEdges);

				this.faceList.clearLinkedList();
				this.faceList.clearLinkedList();

				HalfEdge firstEdge = null;
				HalfEdge lastEdge = null;

				// Builds one triangle per horizon edge, joining maxPoint to that edge, so the new
				// faces form a cone that closes the hole.
				for (final Iterator hi =
						this.horizonEdges.iterator();
				hi.hasNext(); ) {

					HalfEdge e = (HalfEdge)hi.next();

					HullFace face = HullFace.createTriangle(
							maxPoint, e.tail(), e.vertex, 0.0f);

					this.hullFaces.add(face);
					// The edge that getEdge(-1) returns is paired with e.opposite, which ties the
					// new face to the surviving face across the horizon.
					HalfEdge side = face.getEdge(-1);
					side.opposite = e.opposite;
					side.opposite.opposite = side;
					HalfEdge e2 = face.getEdge(0);

					// Each cone face after the first is glued to the previous one; the first edge
					// is kept so the cone can be closed after the loop.
					if (lastEdge != null) {
						HalfEdge following = e2.next;
						following.opposite = lastEdge;
						lastEdge.opposite = following;
					} else {
						firstEdge = e2;
					}
					HullFace newFace = e2.face;

					if ((HullFace)this.faceList.heldValue == null) {
						this.faceList.heldValue = newFace;
					} else {
						((HullFace)this.faceList.heldItems).next = newFace;
					}
					newFace.next = null;
					this.faceList.heldItems = newFace;
					lastEdge = e2;
				}

				// Glues the last cone face to the first, closing the cone.
				HalfEdge closing = firstEdge.next;
				closing.opposite = lastEdge;
				lastEdge.opposite = closing;

				// First merge pass over the new faces: flipEdge is called repeatedly until it
				// stops merging, because each call merges at most one neighbour.
				for (
						HullFace face = (HullFace)this.faceList.heldValue; face != null;
						face = face.next) {

					if (face.mark == 1) {
						while (this.flipEdge(face, 1)) {
							/* do nothing */
						}
					}
				}

				// Faces that pass 1 marked 2 (ambiguous edges) are reset to 1 and retried with the
				// stricter pass 2, which merges when either side fails the convexity test.
				for (
						HullFace face = (HullFace)this.faceList.heldValue; face != null;
						face = face.next) {

					if (face.mark == 2) {

						face.mark = 1;

						while (this.flipEdge(face, 2)) {
							/* do nothing */
						}
					}
				}

				HullVertex nextOrphan;

				// Each orphan goes to the live new face it lies farthest above by more than
				// epsilon; an orphan no face claims is interior and is dropped.
				for (
						HullVertex v3 = (HullVertex)this.orphans.heldValue; v3 != null;
						v3 = nextOrphan) {

					nextOrphan = v3.next;

					float max0 = this.epsilon;
					HullFace face = (HullFace)this.faceList.heldValue;

					HullFace maxFace = null;

					while (face != null) {

						if (face.mark == 1) {
							dist = face.distanceToPlane(v3.point);

							if (dist > max0) {
								maxFace = face;
								max0 = dist;
							}

							// Stops early once a face is clearly far enough: with epsilon 0.5 the
							// search ends as soon as some face reaches a distance of 500.
							if (max0 > this.epsilon * 1e3f) {
								break;
							}
						}
						face = face.next;
					}

					if (maxFace != null) {
						this.assignToFace(v3, maxFace);
					}
				}
			}
			// Marks hull vertices by setting index 0 on every vertex of every live face, after
			// first setting all indices to -1.
			for (i = 0; i < this.pointCount; i++) {
				this.vertices[i].index = -1;
			}

			for (
					Iterator hullFaceIterator =
							this.hullFaces.iterator(); hullFaceIterator.hasNext(); ) {

				HullFace face = (HullFace)hullFaceIterator.next();

				// Removes dead faces (mark other than 1) from hullFaces while walking it.
				if (face.mark != 1) {
					hullFaceIterator.remove();

				} else {
					HalfEdge e = face.firstEdge;

					do {

						e.vertex.index = 0;
						e = e.next;
					} while (e != face.firstEdge);
				}
			}
			// Renumbers the hull vertices compactly. If input vertices 0, 3 and 5 are on the hull,
			// hullIndices starts 0, 3, 5 and their index fields become 0, 1 and 2.
			this.hullCount = 0;

			for (i = 0; i < this.pointCount; i++) {
				HullVertex v = this.vertices[i];

				if (v.index == 0) {
					this.hullIndices[this.hullCount++] = i;
					v.index = this.hullCount - 1;
				}
			}
			// Tolerance that scales with the point spread, passed to triangle creation and normal
			// computation; an extent of 10 gives about 2.22e-12.
			float eps = (this.extent * 1e3f) *
					2.220446e-16f;

			this.faceList.clearLinkedList();

			// Split every face with more than three vertices into a fan of triangles.
			for (
					Iterator hullFaceIterator =
							this.hullFaces.iterator();
					hullFaceIterator.hasNext(); ) {

				HullFace face = (HullFace)hullFaceIterator.next();

				// Only live faces with four or more vertices are split; triangles are left alone.
				if (face.mark != 1 || face.vertexCount < 4) {
					continue;
				}

				HalfEdge e = face.firstEdge;
				HullVertex apex = e.vertex;
				HalfEdge f2 = e.next;
				HalfEdge prevOpposite = f2.opposite;

				f2 = f2.next;
				HullFace firstNew = null;
				HalfEdge startEdge;
				HalfEdge endEdge;

				// Cuts off triangles (apex, v_k, v_k+1), each one glued to the previous cut and to
				// the outer neighbour, until the edge before firstEdge is reached. A quad (apex,
				// v1, v2, v3) yields the new triangle (apex, v1, v2).
				while (true) {
					startEdge = face.firstEdge;
					endEdge = startEdge.prev;
					if (f2 == endEdge) {
						break;
					}
					HullFace t = HullFace.createTriangle(
							apex, f2.prev.vertex, f2.vertex, eps);

					HalfEdge t2 = t.firstEdge;
					HalfEdge tNext = t2.next;
					tNext.opposite = prevOpposite;
					prevOpposite.opposite = tNext;
					HalfEdge tPrev = t2.prev;
					tPrev.opposite = f2.opposite;
					tPrev.opposite.opposite = tPrev;

					if ((HullFace)this.faceList.heldValue == null) {
						this.faceList.heldValue = t;
					} else {
						((HullFace)this.faceList.heldItems).next = t;
					}
					t.next = null;
					this.faceList.heldItems = t;

					if (firstNew == null) {
						firstNew = t;
					}
					f2 = f2.next;
					prevOpposite = t2;
				}
				// The new joint edge closes the shrunken face. The quad example leaves the face as
				// (apex, v2, v3), with the joint paired to the last cut triangle.
				HullVertex tail = endEdge.prev.vertex;
				HalfEdge joint = new HalfEdge(tail, face);
				joint.opposite = prevOpposite;
				prevOpposite.opposite = joint;
				joint.prev = startEdge;
				startEdge.next = joint;
				joint.next = startEdge.prev;
				joint.next.prev = joint;
				face.computeNormalAndCentroid(eps);
				face.checkConsistency();
				HullFace t = firstNew;

				while (t != null) {
					t.checkConsistency();
					t = t.next;
				}
			}

			// The fan triangles are added only after the iteration ends, because adding to a
			// Vector while iterating it makes the iterator throw ConcurrentModificationException.
			for (
					HullFace face = (HullFace)this.faceList.heldValue; face != null;
					face = face.next) {

				this.hullFaces.add(face);

			}
			// Replaces hullPoints with new Vector32 copies of the hull vertices, in compact index
			// order.
			final int size = this.hullCount * 3;
			float[] vec = new float[size];

			for (int i2 = 0; i2 < this.hullCount; i2++) {

				Vector32 tv = this.vertices[this.hullIndices[i2]].point;

				vec[i2 * 3] = tv.x;
				vec[i2 * 3 + 1] = tv.y;
				vec[i2 * 3 + 2] = tv.z;
			}

			InnerArray tSet = new InnerArray();

			for (
					int k = 0; k < size; k += 3) {
				tSet.add(
						new Vector32(
								vec[k],
								vec[k + 1],
								vec[k + 2]));
			}
			this.hullPoints = tSet;

			Object[] faceArray = new Object[16];

			int faceCount = 0;
			final int faceTotal = this.hullFaces.size();

			final int[][] index = new int[faceTotal][];

			i = 0;

			for (
					Iterator it = this.hullFaces.iterator();
					it.hasNext(); ) {

				HullFace face = (HullFace)it.next();
				// Gathers each face's vertex indices in edge order, using the compact indices
				// assigned above.
				int[] faceIdx = index[i++] = new int[face.vertexCount];

				HalfEdge e = face.firstEdge;

				int k = 0;
				do {
					faceIdx[k++] = e.vertex.index;
					e = e.next;
				} while (e != face.firstEdge);
			}

			i = 0;

			while (i < faceTotal) {

				final int[] indices = index[i];

				// Only the first three indices are used, which after the fan split covers every
				// face.
				final int a2 = indices[0];
				final int b2 = indices[1];
				final int c2 = indices[2];

				i++;

				final Face face4 = new Face();

				face4.firstIndex = a2;
				face4.secondIndex = b2;
				face4.thirdIndex = c2;

				int size0 =
						faceArray.length;
				// The array grows by 1.75 times with a minimum of 8, so 16 slots become 28 when
				// full.
				if (faceCount == size0) {
					size0 = Math.max(
							8, (int)(size0 *
									1.75f));
					final Object[] grown = new Object[size0];

					for (
							int copyIndex = 0; copyIndex < Math.min(faceCount, size0); copyIndex++) {
						grown[copyIndex] = faceArray[copyIndex];
					}
					faceCount = Math.min(faceCount, size0);
					faceArray = grown;
				}

				faceArray[faceCount++] = face4;

			}
		} else {

			// Fewer than four points: they are appended to hullPoints, and a build starts if the
			// total now reaches four.
			this.hullPoints.addIterable(points);

			if (this.hullPoints.size >= 4) {
				this.buildHull(this.hullPoints);
			}
		}

		// With an empty hullPoints the divisions are 0/0, which gives NaN components.
		float xSum = 0, ySum = 0, zSum = 0;
		for (int i = 0; i < this.hullPoints.size; i++) {
			xSum += ((Vector32)this.hullPoints.get(i)).x;
			ySum += ((Vector32)this.hullPoints.get(i)).y;
			zSum += ((Vector32)this.hullPoints.get(i)).z;

		}
		this.centroid = new Vector32(xSum / this.hullPoints.size, ySum / this.hullPoints.size,
				zSum / this.hullPoints.size);

		float minX = Float.POSITIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY;
		float minY = Float.POSITIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		float minZ = Float.POSITIVE_INFINITY;
		float maxZ = Float.NEGATIVE_INFINITY;

		for (
				final InnerArrayIterator it = this.hullPoints.iterator();
				it.hasNext(); ) {

			final Vector32 p = (Vector32)it.next();

			minX = Math.min(p.x, minX);
			minY = Math.min(p.y, minY);
			minZ = Math.min(p.z, minZ);

			maxX = Math.max(p.x, maxX);
			maxY = Math.max(p.y, maxY);
			maxZ = Math.max(p.z, maxZ);
		}

		this.extents = new Vector32(maxX - minX, maxY - minY, maxZ - minZ);

	}

	/**
	 * Recursively marks faces visible from point with mark 3 after moving their points to orphans.
	 * Edges whose neighbour is live but not visible are appended to edges, and faces already
	 * marked 3 are skipped, so each face is entered once.
	 */
	public void findHorizon(
			final Vector32 point, final HalfEdge e, final HullFace face, final Vector edges) {

		this.reassignConflicts(face, null);
		face.mark = 3;
		final HalfEdge startEdge;
		HalfEdge edge;

		// The top-level call walks all edges from edge 0. A recursive call starts after e, the
		// edge it crossed in on, and stops at e, so that edge is never re-examined and horizon
		// edges come out in a consistent winding order.
		if (e == null) {

			edge = face.getEdge(0);
			startEdge = edge;
		} else {

			edge = e.next;
			startEdge = e;
		}
		do {
			final HullFace oppositeFace = edge.oppositeFace();
			if (oppositeFace.mark == 1) {
				if (oppositeFace.distanceToPlane(point) > this.epsilon) {
					this.findHorizon(point, edge.opposite, oppositeFace, edges);
				} else {
					edges.add(edge);
				}
			}
			edge = edge.next;
		} while (edge != startEdge);
	}

	/**
	 * Treats the first three candidates as triangle A, B, C and writes the negated point of that
	 * triangle closest to the origin into tPoint. A degenerate triangle is first reduced to a
	 * segment or a single point.
	 */
	public void findSupport(Vector32 tPoint) {
		Vector32 A = new Vector32(this.candidates.get(0));
		Vector32 B = new Vector32(this.candidates.get(1));
		Vector32 C = new Vector32(this.candidates.get(2));
		new Vector32();
		Vector32 AB = B.copy();
		AB.sub(A.x, A.y, A.z);
		Vector32 AC = C.copy();
		AC.sub(A.x, A.y, A.z);

		Vector32 abXac0 = AB.copy();
		abXac0.normalize();
		Vector32 tNor = AC.copy();
		tNor.normalize();
		abXac0.cross(tNor);
		abXac0.normalize();

		// With the unit edge directions parallel, the cross product is zero, and duplicates within
		// 0.1 of an already kept point are dropped.
		if (abXac0.isZero()) {
			// Degenerate triangle: drop near-duplicate points and fall back to a segment or point.
			ArrayList<Vector32> corp = new ArrayList<>();
			loop:
			for (final Vector32 element:this.candidates) {
				for (final Vector32 p:corp) {
					if (element.epsilonEquals(p, 0.1f)) {
						continue loop;
					}
				}
				corp.add(element);

			}
			this.candidates.clear();
			this.candidates.addAll(corp);
			// Two distinct points go to findSegment. Three collinear points are cut to two: if B
			// and C lie on the same side of A, the nearer of them is dropped, otherwise A lies
			// between them and A is dropped. One point, or more than three, returns the first
			// candidate.
			if (this.candidates.size() == 2) {
				this.findSegment(tPoint);
			} else if (this.candidates.size() == 3) {
				if (Utils.isZero(AB.copy().cross(AC).length()) &&
						AB.dot(AC) > 0) {
					if (AB.lengthSquared() > AC.lengthSquared()) {
						this.candidates.remove(C);
					} else {
						this.candidates.remove(B);
					}
				} else {
					this.candidates.remove(A);
				}
				this.findSegment(tPoint);
			} else {

				tPoint.set(this.candidates.get(0));
				this.candidates.get(0);
			}
		} else {

			// Moves A to the origin; ray is the origin's position relative to A, and A1 keeps A to
			// undo the shift later.
			Vector32 ray = new Vector32();
			Vector32 A1 = new Vector32();

			A1.set(A);
			ray.set(A.x, A.y, A.z);
			ray.scale(-1.0f);
			B.sub(A);
			C.sub(A);
			A.sub(A);
			Quaternion2 rm1 = new Quaternion2();

			// rm1 is built from B's direction and the Z axis and applied to B, C and the ray; rm2
			// then works from C's direction and its copy with x zeroed, so the triangle can be
			// handled in the x = 0 plane.
			Vector32 normal = B.copy();
			normal.normalize();
			rm1.set(normal, Vector32.UNIT_Z);
			B.rotate(rm1);
			C.rotate(rm1);
			ray.rotate(rm1);
			Vector32 projected = C.copy();
			projected.scale(0f, 1f, 1f);
			Quaternion2 rm2 = new Quaternion2();

			// When C's projection has no y part, rm2 is built from fixed axes instead of from C.
			if (projected.y == 0.0f) {
				rm2.set(Vector32.UNIT_X, Vector32.UNIT_Y);
			} else {

				Vector32 direction = C.copy();
				direction.normalize();
				projected.normalize();
				rm2.set(
						direction,
						projected);

			}
			C.rotate(rm2);
			ray.rotate(rm2);

			// p0 is the origin dropped into the x = 0 plane, which is the triangle's plane after
			// both rotations.
			final Vector32 p0 = new Vector32();
			p0.set(ray);
			p0.x = 0f;
			// These come from ClipUtils fields rather than new objects, so each call overwrites
			// their contents.
			final Vector32 e0 = ClipUtils.clipEdge;

			e0.set(A.x, A.y, A.z);
			e0.sub(p0);
			final Vector32 p1 = ClipUtils.scratch2;

			p1.set(B.x, B.y, B.z);
			p1.sub(p0);
			final Vector32 p2 = ClipUtils.scratch3;

			p2.set(C.x, C.y, C.z);
			p2.sub(p0);

			// Dot products of the vectors from p0 to the three corners, fed to the two sign tests
			// on the hidden lines.
			float dot0 = e0.dot(p1.x, p1.y, p1.z);
			float dot1 = e0.dot(p2.x, p2.y, p2.z);
			float dot2 = p1.dot(p2.x, p2.y, p2.z);
			float dot3 = p2.dot(p2.x, p2.y, p2.z);
			float dot4 = p1.dot(p1.x, p1.y, p1.z);

			// Barycentric test: is the projected point inside the triangle?
			if (!(((dot2 * dot1) - (dot3 * dot0)) < 0) &&
					!(((dot0 * dot2) - (dot1 * dot4)) < 0)) {
				// p0 is inside: the rotations are undone in reverse order (rm2 then rm1), A is
				// added back, and the result is negated.
				rm2.conjugate();
				p0.rotate(rm2);
				rm1.conjugate();
				p0.rotate(rm1);
				p0.add(A1);
				tPoint.set(p0.x, p0.y, p0.z);
				tPoint.scale(-1.0f);
			} else {
				// p0 is outside: the nearest of the three edge points is chosen. Ties go to AB
				// first, then AC, and the chosen point is mapped back and negated as in the inside
				// case.
				Vector32 edge0 = ClipUtils.clipSegment(
						A,
						B,
						p0);

				float agl0 = edge0.distance(p0);
				Vector32 edge1 = ClipUtils.clipSegment(
						A,
						C,
						p0);

				float agl1 = edge1.distance(p0);
				Vector32 edge2 = ClipUtils.clipSegment(
						B,
						C,
						p0);

				float agl2 = edge2.distance(p0);
				if (agl0 <= agl1 && agl0 <= agl2) {
					rm2.conjugate();
					edge0.rotate(rm2);
					rm1.conjugate();
					edge0.rotate(rm1);
					edge0.add(A1);
					tPoint.set(edge0.x, edge0.y, edge0.z);
					tPoint.scale(-1.0f);
				} else if (agl1 <= agl0 && agl1 <= agl2) {
					rm2.conjugate();
					edge1.rotate(rm2);
					rm1.conjugate();
					edge1.rotate(rm1);
					edge1.add(A1);
					tPoint.set(edge1.x, edge1.y, edge1.z);
					tPoint.scale(-1.0f);
				} else if (agl2 <= agl1 && agl2 <= agl0) {
					rm2.conjugate();
					edge2.rotate(rm2);
					rm1.conjugate();
					edge2.rotate(rm1);
					edge2.add(A1);
					tPoint.set(edge2.x, edge2.y, edge2.z);
					tPoint.scale(-1.0f);
				}
			}
		}
	}

	/**
	 * Writes the point of segment AB from the first two candidates closest to the origin, negated.
	 * A zero-length AB copies A as is, without the sign flip the other branch applies.
	 */
	public void findSegment(final Vector32 segment) {
		Vector32 A = new Vector32(this.candidates.get(0));
		Vector32 B = new Vector32(this.candidates.get(1));
		Vector32 AB = B.copy();
		AB.sub(A.x, A.y, A.z);

		if (AB.isZero()) {
			segment.set(A);
		} else {
			Vector32 closest = ClipUtils.clipSegment(A, B, new Vector32());
			segment.set(closest.x, closest.y, closest.z);
			segment.scale(-1.0f);
		}
	}

	/**
	 * Returns the support point of the Minkowski difference in dir: this hull's first extreme
	 * point in dir minus the other hull's first extreme point in -dir. Both support sets are left
	 * in the given lists, and an empty hull makes get(0) throw IndexOutOfBoundsException.
	 */
	public Vector32 findIntersection(
			Ordering other, Vector32 dir, ArrayList<Vector32> ownPoints, ArrayList<Vector32> otherPoints) {
		ownPoints.clear();
		otherPoints.clear();
		ownPoints.addAll(this.maxPoints(dir));
		Vector32 scaledDir = dir.copy();
		scaledDir.scale(-1f);
		otherPoints.addAll(other.maxPoints(scaledDir));
		Vector32 direction = (ownPoints.get(0)).copy();
		direction.sub(otherPoints.get(0));
		return direction;
	}

	/**
	 * Takes the contiguous run of face's points out of the claimed list. With currFace null the
	 * whole run is appended to orphans. Otherwise each point stays with currFace if it lies more
	 * than epsilon above it, and the rest go to orphans one by one.
	 */
	public void reassignConflicts(final HullFace face, final HullFace currFace) {
		HullVertex first = face.outside;
		HullVertex moved;

		if (first != null) {
			// Finds the last point of the run, where the next point belongs to another face or the
			// list ends.
			HullVertex last = first;
			while (true) {
				HullVertex next = last.next;

				if (next == null ||
						next.face !=
						face) {
					break;
				}
				last = next;
			}
			final MergedListHolder toc = this.unassigned;
			HullVertex before = face.outside.prev;

			// Splices the run out of the claimed list, moving the head or tail when the run
			// touches an end.
			if (before == null) {
				toc.heldValue = last.next;
			} else {
				before.next = last.next;
			}
			HullVertex after = last.next;

			if (after == null) {
				toc.heldItems = before;
			} else {
				after.prev = before;
			}
			last.next = null;

			moved = face.outside;
		} else {
			moved = null;
		}
		if (moved != null) {
			final MergedListHolder orphan = this.orphans;

			// The run is appended whole: the old orphan tail links to its first point, then the
			// walk to the run's end sets the new tail.
			if (currFace == null) {
				if ((HullVertex)orphan.heldValue == null) {
					orphan.heldValue = moved;
				} else {
					((HullVertex)orphan.heldItems).next = moved;
				}

				moved.prev = (HullVertex)orphan.heldItems;

				while (true) {
					HullVertex next = moved.next;

					if (next == null) {
						break;
					}
					moved = next;
				}
				orphan.heldItems = moved;
				return;
			}

			HullVertex next;

			// next is saved first, because assignToFace and the orphan append both rewrite
			// moved.next.
			for (; moved != null; moved = next) {

				next = moved.next;

				if (currFace.distanceToPlane(moved.point) > this.epsilon) {
					this.assignToFace(moved, currFace);
				} else {
					if ((HullVertex)orphan.heldValue == null) {
						orphan.heldValue = moved;
					} else {
						((HullVertex)orphan.heldItems).next = moved;
					}
					moved.prev = (HullVertex)orphan.heldItems;
					moved.next = null;
					orphan.heldItems = moved;
				}
			}
		}
	}

	// Merges the face with a neighbour across a non-convex edge; returns true if a merge happened.
	public boolean flipEdge(final HullFace tri, final int pass) {
		// Tests each edge of tri against its neighbour, and on the first non-convex edge found,
		// absorbs the neighbour into tri.
		final HullFace[] tris = this.faceBuffer;
		boolean ok = true;

		HalfEdge edge = tri.firstEdge;

		do {
			final HullFace other = edge.oppositeFace();
			int count = 2;
			boolean flipped;

			// Pass 1 tests from the larger face: that face's plane checks the other face's
			// centroid. If the larger face's test passes but the reverse one fails, ok becomes
			// false and the face is marked for pass 2.
			if (pass != 2) {
				if (tri.area > other.area) {
					if (signedDistance(edge) > -this.epsilon) {
						flipped = true;
					} else {
						if (signedDistance(edge.opposite) > -this.epsilon) {
							ok = false;
						}
						flipped = false;
					}
				} else if (signedDistance(edge.opposite) > -this.epsilon) {
					flipped = true;
				} else {
					if (signedDistance(edge) > -this.epsilon) {
						ok = false;
					}
					flipped = false;
				}
			} else {
				// Pass 2 merges when either face's plane fails the convexity test.
				flipped = signedDistance(edge) > -this.epsilon ||
						signedDistance(edge.opposite) > -this.epsilon;
			}

			if (flipped) {
				// The absorbed face is marked deleted. The code then finds the full stretch of
				// boundary tri shares with it, since the two faces can share several consecutive
				// edges.
				final HullFace absorbed = edge.oppositeFace();
				tris[0] = absorbed;

				absorbed.mark = 3;
				final HalfEdge opposite = edge.opposite;
				final HalfEdge edgePrev = edge.prev;
				final HalfEdge edgeNext = edge.next;
				final HalfEdge oppPrev = opposite.prev;
				HalfEdge oppNext = opposite.next;
				final HalfEdge oppNextStart = oppNext;

				HalfEdge adjPrev = edgePrev;
				HalfEdge prevStep = null;

				// Walks backward from the edge while the previous edge also borders the absorbed
				// face, advancing oppNext in step along the absorbed side.
				for (
						HalfEdge nextStep = null;
						adjPrev.oppositeFace() == absorbed && prevStep != edgePrev && nextStep != oppNextStart;
						nextStep = oppNext, adjPrev = prevStep) {
					prevStep = adjPrev.prev;
					oppNext = oppNext.next;
				}

				HalfEdge adjNext = edgeNext;
				HalfEdge oppPrevEnd = oppPrev;
				HalfEdge seenNext = null;
				HalfEdge seenPrev = null;

				// Same walk forward, moving oppPrevEnd back along the absorbed face in step.
				while (adjNext.oppositeFace() == absorbed && seenPrev != oppPrev && seenNext != edgeNext) {
					oppPrevEnd = oppPrevEnd.prev;
					adjNext = adjNext.next;
					seenNext = adjNext;
					seenPrev = oppPrevEnd;
				}

				// The absorbed face's remaining edges, from oppNext to oppPrevEnd, now belong to
				// tri.
				for (HalfEdge moved = oppNext; moved != oppPrevEnd.next; moved = moved.next) {
					moved.face = tri;
				}

				// If the edge being removed was tri's firstEdge, a surviving edge takes its place
				// so the face ring still has a valid start.
				if (edge == tri.firstEdge) {
					tri.firstEdge = adjNext;
				}
				// Joins the two ends of the shared stretch. A non-null result is a further face
				// collapsed by the join, whose points also need reassigning.
				HullFace discarded = tri.connectHalfEdges(oppPrevEnd, adjNext);

				if (discarded != null) {
					tris[1] = discarded;
				} else {
					count = 1;
				}
				HullFace discarded2 = tri.connectHalfEdges(adjPrev, oppNext);

				if (discarded2 != null) {
					tris[count] = discarded2;
					count++;
				}

				// tri's normal and centroid change with its shape, and they must be current before
				// points are tested against it.
				tri.computeNormalAndCentroid();
				tri.checkConsistency();

				// Points of the absorbed face and any collapsed faces stay with tri when they lie
				// above it, and go to orphans otherwise.
				for (
						int t = 0; t < count; t++) {

					this.reassignConflicts(
							tris[t], tri);
				}

				// Returns after a single merge, so callers loop until false because tri's edges
				// have changed.
				return true;
			}

			edge = edge.next;
		} while (edge != tri.firstEdge);

		// An ambiguous edge with no merge leaves tri marked 2, which buildHull's second pass picks
		// up.
		if (!ok) {
			tri.mark = 2;
		}
		return false;

	}

	/**
	 * Makes this hull a copy of the other: copies of its points (rebuilt into a hull when there are
	 * four or more), its centroid, extents, translation and rotation.
	 */
	public void setFrom(final Ordering other) {
		this.hullPoints.clear();
		for (final InnerArrayIterator it = other.hullPoints.iterator(); it.hasNext(); ) {
			this.hullPoints.add(((Vector32) it.next()).copy());
		}
		this.centroid.set(other.centroid);
		this.extents.set(other.extents);
		this.scratch.set(other.scratch);
		this.rotation.set(other.rotation);
		// buildHull recomputes centroid and extents from the hull, so the copied values are kept
		// only when there are fewer than four points.
		if (this.hullPoints.size >= 4) {
			this.buildHull(this.hullPoints);
		}
	}

	/**
	 * Appends copies of the other hull's points to this one's and rebuilds from the union;
	 * duplicate positions are kept.
	 */
	public void mergeWith(final Ordering other) {

		final InnerArray tSet = this.hullPoints;

		final InnerArray oSet = other.hullPoints;
		final InnerArray set = new InnerArray();

		for (
				final InnerArrayIterator it = oSet.iterator();
				it.hasNext(); ) {

			set.add(((Vector32)it.next()).copy());
		}
		tSet.addIterable(set);

		if (this.hullPoints.size >= 4) {
			this.buildHull(this.hullPoints);
		}
	}

	/**
	 * Adds the vertex positions of the mesh part to this hull's points and rebuilds the hull once
	 * there are at least four.
	 */
	public void composeWith(final MeshPartBounds mesh) {
		// Adds the iterator's objects directly, without copy(), unlike setFrom and mergeWith.
		for (final Iterator it = MeshPartBounds.vertexIteratorOf(mesh); it.hasNext(); ) {
			this.hullPoints.add((Vector32) it.next());
		}
		if (this.hullPoints.size >= 4) {
			this.buildHull(this.hullPoints);
		}
	}

	/**
	 * Returns copies of every hull point with the largest dot product with dir, keeping ties. For
	 * (1,0,0), (1,2,0) and (0,5,0) with dir (1,0,0), the first two are returned; an empty hull
	 * gives an empty list.
	 */
	public ArrayList<Vector32> maxPoints(final Vector32 dir) {
		float max = Float.NEGATIVE_INFINITY, comp;
		ArrayList<Vector32> candidate = new ArrayList<>();
		InnerArray set = new InnerArray();
		for (
				final InnerArrayIterator it =
						this.hullPoints.iterator(); it.hasNext(); ) {

			set.add(((Vector32)it.next()).copy());
		}
		for (
				final InnerArrayIterator it = set.iterator(); it.hasNext(); ) {
			final Vector32 pt = (Vector32)it.next();

			comp = pt.dot(
					dir.x,
					dir.y,
					dir.z);
			if (comp > max) {
				candidate.clear();
				candidate.add(pt);
				max = comp;
			} else if (comp == max) {
				candidate.add(pt);
			}
		}
		return candidate;
	}

	/**
	 * Handles origin-nearest search for the triangle (p, a, b), with A = b - p and B = a - p as
	 * edge vectors from p and R pointing from p to the origin. Points the origin cannot lie toward
	 * are dropped from candidates. When the origin lies over an edge or at p, tPoint gets the
	 * search direction and null is returned.
	 */
	public Vector32 clipTriangle(
			Vector32 p, Vector32 a, Vector32 b, Vector32 tPoint) {
		Vector32 R = p.copy();
		R.scale(-1.0f);

		Vector32 A = b.copy();
		A.sub(p.x, p.y, p.z);

		Vector32 B = a.copy();
		B.sub(p.x, p.y, p.z);
		Vector32 AB = B.copy();
		AB.cross(A);
		Vector32 AC = AB.copy();
		AC.cross(A);

		float ABcdot = AC.dot(R.x, R.y, R.z);

		// AC is AB x A, the in-plane normal of edge p-b. A positive dot with R puts the origin
		// outside that edge, and the perpendicular (A x R) x A points from the edge toward the
		// origin.
		if (ABcdot > 0) {
			if (A.dot(R.x, R.y, R.z) > 0) {
				this.candidates.remove(a);

				Vector32 ptOnTri = A.copy();
				ptOnTri.cross(R);
				ptOnTri.cross(A);
				tPoint.set(ptOnTri);
			} else if (B.dot(R.x, R.y, R.z) > 0) {
				this.candidates.remove(b);

				Vector32 ptOnTri = B.copy();
				ptOnTri.cross(R);
				ptOnTri.cross(B);
				tPoint.set(ptOnTri);
			} else {
				this.candidates.remove(a);
				this.candidates.remove(b);
				tPoint.set(R);
			}
			return null;
		}

		// The same test for the edge p-a, using B x AB as that edge's in-plane normal.
		Vector32 BxAB = B.copy();
		BxAB.cross(AB);

		if (BxAB.dot(R.x, R.y, R.z) > 0) {
			if (B.dot(R.x, R.y, R.z) > 0) {
				this.candidates.remove(b);

				Vector32 ptOnTri = B.copy();
				ptOnTri.cross(R);
				ptOnTri.cross(B);
				tPoint.set(ptOnTri);
			} else {
				this.candidates.remove(a);
				this.candidates.remove(b);
				tPoint.set(R);
			}
			return null;
		}

		// The origin lies over the triangle's interior. The normal is flipped toward the origin,
		// and since scale changes AB itself, the returned vector matches tPoint.
		if (AB.dot(R.x, R.y, R.z) > 0) {
			tPoint.set(AB);
		} else {
			AB.scale(-1.0f);
			tPoint.set(AB);
		}
		return AB;
	}

	/**
	 * Lists each hull point's text form between "Hull : [" and "]", separated by commas.
	 */
	@Override
	public String toString() {
		String s = "Hull : [";
		for (int i = 0; i < this.hullPoints.size; i++) {
			s +=
					((Vector32)this.hullPoints.get(i)).toString() + (i == this.hullPoints.size - 1 ? "" : ",");
		}
		return s + "]";
	}
}
