/*
 * Three points compared without regard to their order.
 */
package frustum;

import app.geometry.Vector32;

public final class Triangle {
  /** three points defining the triangle */
  public Vector32 firstPoint;
  public Vector32 secondPoint;
  public Vector32 thirdPoint;

  @Override
  public final boolean equals(Object other) {
    if (other == null) return false;
    final Class<?> type = other.getClass();
    if (Triangle.class != type) return false;
    final Triangle samePoints = (Triangle) other;
    // Each point of this triangle must equal some point of the other. With repeated points,
    // (A,A,B) and (A,B,B) count as equal both ways, and a null point throws.
    return (firstPoint.equals(samePoints.firstPoint)
            || firstPoint.equals(samePoints.secondPoint)
            || firstPoint.equals(samePoints.thirdPoint))
        && (secondPoint.equals(samePoints.firstPoint)
            || secondPoint.equals(samePoints.secondPoint)
            || secondPoint.equals(samePoints.thirdPoint))
        && (thirdPoint.equals(samePoints.firstPoint)
            || thirdPoint.equals(samePoints.secondPoint)
            || thirdPoint.equals(samePoints.thirdPoint));
  }

  /** Order-independent, matching equals for triangles whose three points are distinct. */
  @Override
  public final int hashCode() {
    return firstPoint.hashCode() + secondPoint.hashCode() + thirdPoint.hashCode();
  }

  @Override
  public final String toString() {
    // Prints the three points comma-separated inside brackets, with a trailing comma before the
    // closing bracket.
    return "["
        + firstPoint.toString()
        + ","
        + secondPoint.toString()
        + ","
        + thirdPoint.toString()
        + ","
        + "]";
  }
}
