/*
 * Computes, for one mesh part, a box in the mesh's own coordinates and a second box that encloses
 * that box's eight corners after a matrix transform. It also answers ray picks against the part's
 * triangles. pick rejects rays that miss the local box, then tests each indexed triangle with
 * rayTriangleDistance and keeps the nearest positive distance. The static accessors let VertexView
 * and VertexPositionIterator reach the part and build per-vertex iterators.
 */
package app.mesh2;

import app.dispatch.DateAndUrlUtils;
import app.dispatch.Intersection;
import app.exceptions.ContextException;
import app.geometry2.Matrix42;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.math.collision.BoundingBox;
import frustum.BoundingBox2;
import frustum.Frustum;
import model.Pickable;
import collision.PickRay;
import app.geometry.Vec2;
import app.geometry.Vector32;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Iterator;

public final class MeshPartBounds implements Pickable {
	/**
	 * Box of the part's vertices in mesh coordinates; it is never transformed, so octree can be
	 * rebuilt from it later.
	 */
	public final BoundingBox2 bounds;
	/**
	 * Built first from bounds, then replaced by the box around bounds' corners after they are
	 * multiplied by the matrix.
	 */
	public final Frustum octree;
	public final Vec2 color;
	public final MeshPart part;

	public MeshPartBounds(final MeshPart meshPart, final Matrix42 matrix, final Vec2 color) {
		this.bounds = new BoundingBox2();
		this.octree = new Frustum();
		this.color = new Vec2();
		this.part = meshPart;

		{
			final BoundingBox tmp;
			// The part's center is its box's once updated (a part that a model builder adds is not).
			meshPart.update();
			// The seed is a single point at the center, which lies inside the part's box, so
			// extendBoundingBox grows it to just the vertices referenced by indices offset through
			// offset plus size.
			tmp = new BoundingBox(meshPart.center, meshPart.center);
			meshPart.mesh.extendBoundingBox(tmp, meshPart.offset, meshPart.size);

			this.bounds.setBounds(
				new Vector32(tmp.min.x, tmp.min.y, tmp.min.z),
				new Vector32(tmp.max.x, tmp.max.y, tmp.max.z)
			);

			this.octree.setFromAxes(
				this.bounds.size,
				Vector32.UNIT_X,
				Vector32.UNIT_Y,
				Vector32.UNIT_Z,
				this.bounds.center
			);
		}

		{
			final Vector32[] points;
			points = this.octree.getCorners();
			// Corners are taken before reset so that the box is rebuilt only from the transformed
			// points.
			this.octree.reset();

			for (int i = 0; i < 8; ++i) {
				final Vector32 currPoint;
				currPoint = points[i];
				currPoint.mul(matrix);
				this.octree.expandToPoint(currPoint);
			}

		}

		final float colorX = color.x;
		final float colorY = color.y;
		this.color.x = colorX;
		this.color.y = colorY;
	}

	public static Iterator vertexIteratorOf(MeshPartBounds x) { return x.newVertexIterator(); }
	public static Iterator triangleIteratorOf(MeshPartBounds x) { return x.newTriangleIterator(); }
	public static MeshPart partOf(MeshPartBounds x) { return x.part; }
	/**
	 * Both iterators are VertexPositionIterators; they differ only in the attribute value passed
	 * (8 or 1), which sets where inside each vertex reading starts.
	 */
	private Iterator newVertexIterator() { return new VertexPositionIterator(this, 8, null); }
	private Iterator newTriangleIterator() { return new VertexPositionIterator(this, 1, null); }

	/**
	 * PickRay/triangle intersection (Möller–Trumbore); returns the distance along the ray, or -1 when there is no hit.
	 */
	public static float rayTriangleDistance(final PickRay ray, final Vector32 a, final Vector32 b, final Vector32 c) {
		final Vector32 edge1;
		final Vector32 edge2;
		final Vector32 direction;
		final Vector32 pvec;
		final Vector32 tvec;
		final Vector32 qvec;
		edge1 = new Vector32();
		edge1.set(b);
		edge1.sub(a.x, a.y, a.z);
		edge2 = new Vector32();
		edge2.set(c);
		edge2.sub(a.x, a.y, a.z);
		pvec = new Vector32(direction = ray.direction);
		pvec.cross(edge2);
		// A determinant within 1e-7 of zero means the ray runs parallel to the triangle's plane,
		// so the method reports no hit.
		final float det = edge1.dot(pvec.x, pvec.y, pvec.z);
		if (det <= -1.0E-7 || det >= 1.0E-7) {
			final float invDet = 1.0F / det;
			tvec = new Vector32(ray.origin);
			tvec.sub(a.x, a.y, a.z);
			final float u = tvec.dot(pvec.x, pvec.y, pvec.z) * invDet;
			if (u >= 0.0 && u <= 1.0) {
				qvec = new Vector32();
				qvec.set(tvec);
				qvec.cross(edge1);
				final float v = direction.dot(qvec.x, qvec.y, qvec.z) * invDet;
				// u and v are barycentric coordinates; when both are non-negative and their sum is
				// at most one, the hit lies inside the triangle. Example: origin (0,0,-1),
				// direction (0,0,1) and triangle (0,0,0), (1,0,0), (0,1,0) give u = 0, v = 0 and k
				// = 1.
				if (v >= 0.0 && u + v <= 1.0) {
					final float k = edge2.dot(qvec.x, qvec.y, qvec.z) * invDet;
					// k is the ray parameter, which is a distance only when direction has unit
					// length; values at or below 1e-7 lie behind or at the origin.
					if (k > 1.0E-7) {
						return k;
					}
				}
			}
		}
		return -1.0F;
	}

	public Intersection pick(final PickRay ray) {
		final VertexAttribute positionAttribute;
		int vertexOffset, vertexSize;
		int currentVertexIndex, currentVertexComponent, vertexIdx1, vertexIdx2;
		float dst;
		Intersection closestPickResult;

		closestPickResult = Intersection.NONE;
		{
			final MeshPart part;
			final FloatBuffer verticesBuffer;
			final ShortBuffer indicesBuffer;
			int indicesOffset, indicesCount;
			part = this.part;
			verticesBuffer = part.mesh.getVerticesBuffer();
			indicesBuffer = part.mesh.getIndicesBuffer();

			{
				positionAttribute = part.mesh.getVertexAttribute(1);
				// The attribute offset and vertex size are in bytes and are divided by 4 to index
				// floats: with 32-byte vertices and the attribute at offset 0, index 5 reads
				// floats 40 to 42.
				vertexOffset = positionAttribute.offset / 4;
				vertexSize = part.mesh.getVertexSize() / 4;
				indicesOffset = part.offset;
				indicesCount = part.size;
				if (positionAttribute.numComponents != 3) {
					throw new ContextException(DateAndUrlUtils.class, "Need regular triangles");
				}
			}

			// Only rays that hit the untransformed bounds reach the triangle loop.
			if (this.bounds.intersectsRay(ray)) {

				{
					final Vector32 a, b, c;
					a = new Vector32();
					b = new Vector32();
					c = new Vector32();
					for (int i = 0; i < indicesCount; i += 3) {
						currentVertexIndex = indicesOffset + i;
						// The mask reads each index as an unsigned short, so indices above 32767
						// stay positive.
						vertexIdx1 = (indicesBuffer.get(currentVertexIndex + 0) & 0xFFFF) * vertexSize + vertexOffset;
						currentVertexComponent = (indicesBuffer.get(currentVertexIndex + 1) & 0xFFFF) * vertexSize + vertexOffset;
						vertexIdx2 = (indicesBuffer.get(currentVertexIndex + 2) & 0xFFFF) * vertexSize + vertexOffset;

						{
							a.set(verticesBuffer.get(vertexIdx1 + 0), verticesBuffer.get(vertexIdx1 + 1), verticesBuffer.get(vertexIdx1 + 2));
							b.set(verticesBuffer.get(currentVertexComponent + 0), verticesBuffer.get(currentVertexComponent + 1), verticesBuffer.get(currentVertexComponent + 2));
							c.set(verticesBuffer.get(vertexIdx2 + 0), verticesBuffer.get(vertexIdx2 + 1), verticesBuffer.get(vertexIdx2 + 2));
						}

						{
							dst = rayTriangleDistance(ray, a, b, c);
							// Misses return -1 and fail dst > 0. The first hit is kept and only a
							// closer one replaces it, so NONE is returned when no triangle is hit.
							if (dst > 0.0F && (!closestPickResult.isHit() || dst < closestPickResult.distance)) {
								closestPickResult = new Intersection(dst, "");
							}
						}

					}

				}

			}

		}

		return closestPickResult;
	}

}
