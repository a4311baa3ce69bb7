/*
 * Triangulates an ARCore plane polygon. The boundary points are read from the plane's buffer and
 * Delaunay triangulated, then stored as triangle indices plus x, 0, z vertices scaled by 1000.
 */
package augmented.reality;

import com.badlogic.gdx.math.DelaunayTriangulator;
import com.badlogic.gdx.utils.ShortArray;
import com.google.ar.core.Plane;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import app.geometry.Vector32;

public final class PlaneMesh {
  public final int triangleCount;

  public final int vertexCount;

  public final int[] triangles;

  public final float[] vertices;

  public PlaneMesh(String label, Plane plane, Object o_graphic) {
    FloatBuffer arPolygon = plane.getPolygon();
    ((Buffer) arPolygon).rewind();
    int capacity = arPolygon.capacity();
    float[] vertices = new float[capacity];
    arPolygon.get(vertices);
    DelaunayTriangulator triangulator = new DelaunayTriangulator();
    ShortArray trianglesA = triangulator.computeTriangles(vertices, false);
    // There are three indices per triangle: 12 indices give 4 triangles.
    this.triangleCount = trianglesA.size / 3;
    this.triangles = new int[trianglesA.size];
    for (int k = 0; k < trianglesA.size; k++) {
      this.triangles[k] = trianglesA.get(k);
    }

    // There are two floats per point: a capacity of 8 gives 4 vertices and 12 stored floats.
    this.vertexCount = capacity / 2;
    this.vertices = new float[vertexCount * 3];

    // Polygon points are (x, z) pairs in meters, stored as x, 0, z in scene units
    final float scale = 1000.0F;
    for (int j = 0; j < vertexCount; j++) {
      Vector32 vertexRaw = new Vector32(vertices[j * 2], 0.0F, vertices[j * 2 + 1]);
      int offset = j * 3;
      this.vertices[offset + 0] = vertexRaw.x * scale;
      this.vertices[offset + 1] = 0.0F;
      this.vertices[offset + 2] = vertexRaw.z * scale;
    }
  }
}
