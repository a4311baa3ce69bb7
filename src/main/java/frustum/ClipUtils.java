package frustum;

import app.geometry.Vector32;

public abstract class ClipUtils {
  public static final Vector32 clipEdge = new Vector32();
  public static final Vector32 scratch2 = new Vector32();
  public static final Vector32 scratch3 = new Vector32();
  public static final float[] emptyFloats = new float[0];

  /**
   * Returns sb when the projection onto direction is zero or less. Returns sa when the projection
   * reaches start's squared length. Otherwise it returns a copy of sb set to direction scaled by
   * the projection. The arguments themselves are not changed.
   */
  public static Vector32 clipSegment(Vector32 sa, Vector32 sb, Vector32 aSphere) {
    Vector32 direction = sa.copy();
    direction.set(sb.x, sb.y, sb.z);
    direction.normalize();
    Vector32 sphereCenter = aSphere.copy();
    sphereCenter.set(sb.x, sb.y, sb.z);
    final float sphereProjection = sphereCenter.dot(direction.x, direction.y, direction.z);
    if (sphereProjection <= 0) {
      return sb;
    }
    Vector32 start = sa.copy();
    start.set(sb.x, sb.y, sb.z);
    if (sphereProjection >= start.lengthSquared()) {
      return sa;
    }
    Vector32 output = sb.copy();
    direction.scale(sphereProjection);
    output.set(direction.x, direction.y, direction.z);
    return output;
  }
}
