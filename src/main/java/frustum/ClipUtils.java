package frustum;

import app.geometry.Vector32;

public abstract class ClipUtils {
  public static final Vector32 clipEdge = new Vector32();
  public static final Vector32 scratch2 = new Vector32();
  public static final Vector32 scratch3 = new Vector32();
  public static final float[] emptyFloats = new float[0];

  /**
   * The point of segment sa-sb closest to aSphere: sb when the projection onto the segment's
   * direction (from sb) is zero or less, sa when it reaches the segment's length, otherwise a new
   * point at that distance from sb. The arguments themselves are not changed.
   */
  public static Vector32 clipSegment(Vector32 sa, Vector32 sb, Vector32 aSphere) {
    Vector32 direction = sa.copy();
    direction.sub(sb.x, sb.y, sb.z);
    direction.normalize();
    Vector32 sphereCenter = aSphere.copy();
    sphereCenter.sub(sb.x, sb.y, sb.z);
    final float sphereProjection = sphereCenter.dot(direction.x, direction.y, direction.z);
    if (sphereProjection <= 0) {
      return sb;
    }
    Vector32 start = sa.copy();
    start.sub(sb.x, sb.y, sb.z);
    if (sphereProjection >= start.length()) {
      return sa;
    }
    Vector32 output = sb.copy();
    direction.scale(sphereProjection);
    output.add(direction.x, direction.y, direction.z);
    return output;
  }
}
