/*
 * Axis-aligned 3D box that grows point by point or is set from two corners. After every change it
 * recomputes size and center from min and max. It tests rays against the box with the slab method.
 */
package frustum;

import java.util.Objects;
import collision.PickRay;
import app.geometry.Vector32;

public final class BoundingBox2 implements Bounds {

  /**
   * Starting at +infinity, with max at -infinity, lets the first extend set both exactly to that
   * point.
   */
  public final Vector32 min =
      new Vector32(
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY);
  public final Vector32 max =
      new Vector32(
          Float.NEGATIVE_INFINITY,
          Float.NEGATIVE_INFINITY,
          Float.NEGATIVE_INFINITY);
  public final Vector32 center = new Vector32();
  /**
   * Until the first extend or setBounds, size holds -infinity and center zero rather than values
   * derived from min and max.
   */
  public final Vector32 size =
      new Vector32(
          Float.NEGATIVE_INFINITY,
          Float.NEGATIVE_INFINITY,
          Float.NEGATIVE_INFINITY);

  /**
   * Example: extending the box (0,0,0)-(2,2,2) by (4,1,-2) gives min (0,0,-2), max (4,2,2), size
   * (4,2,4) and center (2,1,0).
   */
  public final void extend(Vector32 otherPoint) {
    this.min.set(
        Math.min(min.x, otherPoint.x),
        Math.min(min.y, otherPoint.y),
        Math.min(min.z, otherPoint.z));
    this.max.set(
        Math.max(max.x, otherPoint.x),
        Math.max(max.y, otherPoint.y),
        Math.max(max.z, otherPoint.z));
    size.set(max);
    size.sub(min);
    center.set(max);
    center.add(min);
    center.scale(0.5f);
  }

  /**
   * For each axis it finds the ray parameters at the two bounding planes; tMin is the latest entry
   * and tMax the earliest exit. A hit needs tMax above both tMin and 0, so a box wholly behind the
   * origin misses and a ray starting inside hits.
   */
  public final boolean intersectsRay(PickRay ray) {
    double t1 = (min.x - ray.origin.x) / ray.direction.x;
    double t2 = (max.x - ray.origin.x) / ray.direction.x;
    double t3 = (min.y - ray.origin.y) / ray.direction.y;
    double t4 = (max.y - ray.origin.y) / ray.direction.y;
    double t5 = (min.z - ray.origin.z) / ray.direction.z;
    double t6 = (max.z - ray.origin.z) / ray.direction.z;

    double tMin = Math.max(Math.max(Math.min(t1, t2), Math.min(t3, t4)), Math.min(t5, t6));
    double tMax = Math.min(Math.min(Math.max(t1, t2), Math.max(t3, t4)), Math.max(t5, t6));

    if (tMax > Math.max(tMin, 0)) {
      return true;
    }
    return false;
  }

  /**
   * Copies both corners as given; min2 is not checked to lie below max2.
   */
  public final void setBounds(Vector32 min2, Vector32 max2) {
    min.set(min2);
    max.set(max2);
    size.set(max);
    size.sub(min);
    center.set(max);
    center.add(min);
    center.scale(0.5f);
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    Class<?> type = object.getClass();
    if (BoundingBox2.class != type) {
      return false;
    }
    final BoundingBox2 same = (BoundingBox2) object;
    // Only min and max are compared, since extend and setBounds derive size and center from them;
    // the exact class is required.
    return min.equals(same.min) && max.equals(same.max);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(min, max);
  }
}
