/*
 * Wraps a range vector; a range that Vector32 reports as NaN or infinite is invalid, as the shared
 * NaN instance is.
 */
package frustum;

import app.geometry.Vector32;

public final class Interval {
  public static final Interval invalid = new Interval(Float.NaN, Float.NaN, Float.NaN);

  public final Vector32 range = new Vector32(0, 0, 0);

  public Interval(float x, float y, float z) {
    range.set(x, y, z);
  }

  public Interval(Vector32 fromPoint) {
    range.set(fromPoint);
  }

  public final boolean isValid() {
    return !(range.isNaN() || range.isInfinite());
  }
}
