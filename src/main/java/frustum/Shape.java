/*
 * Base for Frustum and CompoundShape collision queries. containsShape and penetrateShape choose
 * the convex or compound overload from the argument's exact runtime class.
 */
package frustum;

import app.geometry2.Matrix42;
import app.geometry.Vector32;

public abstract class Shape implements Bounds {
  public abstract Shape copy();

  public abstract Interval sweepConvex(Frustum frustum);

  public abstract Interval sweepCompound(CompoundShape compound);

  public abstract Interval penetrateConvex(Frustum frustum);

  public abstract Interval penetrateCompound(CompoundShape compound);

  public abstract float distanceAlong(
      Frustum frustum, Vector32 direction);

  public abstract float distanceAlongCompound(
      CompoundShape compound, Vector32 direction);

  public abstract Shape transform(Matrix42 transformation);

  public abstract Shape translate(Vector32 delta);

  /**
   * Uses class equality rather than instanceof, so any other class, including a subclass of either
   * shape, raises IllegalStateException.
   */
  public final boolean containsShape(Shape shape) {
    if (Frustum.class.equals(shape.getClass())) {
      return containsConvex((Frustum) shape);
    }
    if (CompoundShape.class.equals(shape.getClass())) {
      return containsCompound((CompoundShape) shape);
    }
    throw new IllegalStateException("Unexpected value: " + shape.getClass());
  }

  public final Interval penetrateShape(Shape shape) {
    if (Frustum.class.equals(shape.getClass())) {
      return penetrateConvex((Frustum) shape);
    }
    if (CompoundShape.class.equals(shape.getClass())) {
      return penetrateCompound((CompoundShape) shape);
    }
    throw new IllegalStateException("Unexpected value: " + shape.getClass());
  }

  /**
   * CompoundShape implements this by merging all its parts into one Frustum.
   */
  public abstract Bounds toConvex();
  public abstract boolean containsConvex(Frustum other);


  public abstract boolean containsCompound(CompoundShape other);
}
