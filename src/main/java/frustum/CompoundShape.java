/*
 * Represents a shape as a list of convex Frustum parts and answers each query by asking every part
 * and combining the results. Sweeps sum the valid part ranges, penetrations keep the longest, and
 * distances keep the one smallest in magnitude. addAll, setFrom and copy all add through
 * addConvex, which stores copies and skips frusta the shape already contains. Transforms change
 * the stored parts in place and return this shape.
 */
package frustum;

import app.geometry2.Matrix42;
import collection.InnerArray;
import collection.InnerArrayIterator;
import app.geometry.Vector32;

public final class CompoundShape extends Shape {

  /** the convex parts that make up this compound */
  public final InnerArray<Frustum> parts = new InnerArray<>();



  /**
   * A corner counts when any single part holds it, so a frustum spanning two touching parts is
   * contained. With no parts, the first corner fails and the result is false; getCorners must give
   * at least eight points.
   */
  @Override
  public final boolean containsConvex(Frustum frustum) {
    boolean containsEveryCorner = true;
    Vector32[] frustumCorners = frustum.getCorners();
    // a frustum has eight corners
    for (int i = 0; i < 8 && containsEveryCorner; i++) {
      Vector32 frustum1CornerPoint = frustumCorners[i];
      boolean containsCorner = false;
      InnerArrayIterator iterator = parts.iterator();
      while (iterator.hasNext()) {
        final Frustum c = (Frustum) iterator.next();
        if (c.containsPoint(frustum1CornerPoint)) {
          containsCorner = true;
          break;
        }
      }
      containsEveryCorner = containsCorner;
    }
    return (containsEveryCorner);
  }

  /**
   * Stricter than containsConvex: each of this shape's parts must by itself hold every corner of
   * every part of other. With no parts of its own, the loop never runs and the result is true.
   */
  @Override
  public final boolean containsCompound(CompoundShape other) {
    boolean containsEveryPart = true;
    final InnerArray verticesArray = new InnerArray();
    InnerArrayIterator iterator = other.parts.iterator();
    while (iterator.hasNext()) {
      final Frustum p = (Frustum) iterator.next();
      verticesArray.appendArray(p.getCorners());
    }
    Vector32[] vertices = (Vector32[]) verticesArray.toArray();
    for (int i = 0; i < parts.size && containsEveryPart; i++) {
      Frustum p = (Frustum) parts.get(i);
      boolean containsEveryVertex = true;
      for (int j = 0; j < vertices.length && containsEveryVertex; j++) {
        if (!p.containsPoint(vertices[j])) {
          containsEveryVertex = false;
        }
      }
      if (!containsEveryVertex) {
        containsEveryPart = false;
      }
    }
    return containsEveryPart;
  }

  /**
   * Rebuilds through addConvex, so a part already covered by the parts added before it is dropped
   * from the copy.
   */
  @Override
  public Shape copy() {
    CompoundShape result = new CompoundShape();
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum part = (Frustum) iterator.next();
      result.addConvex(part.copy());
    }
    return result;
  }

  /**
   * Adds up the range vectors of every valid part sweep: (1,0,0) and (0,2,0) give (1,2,0). Sums
   * that cancel, such as (1,0,0) plus (-1,0,0), also end up as the infinite range.
   */
  @Override
  public final Interval sweepConvex(Frustum frustum) {
    Interval sweeps = new Interval(0, 0, 0);
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum c = (Frustum) iterator.next();
      final Interval e = c.sweepConvex(frustum);
      if (e.isValid()) {
        sweeps.range.add(e.range);
      }
    }
    // Still zero: no part was swept, which is no contact (invalid).
    if (sweeps.range.isZero()) {
      sweeps.range.set(
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY);
    }
    return sweeps;
  }

  /**
   * Sums in the same way as sweepConvex, with each part swept against the whole compound.
   */
  @Override
  public final Interval sweepCompound(CompoundShape compound) {
    Interval sweeps = new Interval(0, 0, 0);
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum c = (Frustum) iterator.next();
      final Interval e = c.sweepCompound(compound);
      if (e.isValid()) {
        sweeps.range.add(e.range);
      }
    }
    // Still zero: no part was swept, which is no contact (invalid).
    if (sweeps.range.isZero()) {
      sweeps.range.set(
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY);
    }
    return sweeps;
  }

  /**
   * Keeps the valid part result with the greatest squared length: (3,0,0) then (0,4,0) gives
   * (0,4,0). A later result of equal length does not replace the earlier one.
   */
  @Override
  public final Interval penetrateConvex(Frustum frustum) {
    Interval result = new Interval(0, 0, 0);
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum c = (Frustum) iterator.next();
      final Interval e = c.penetrateConvex(frustum);
      if (e.isValid()) {
        float areaA = e.range.lengthSquared();
        float areaB = result.range.lengthSquared();
        if (areaA > areaB) {
          result.range.set(e.range);
        }
      }
    }
    // Still zero: no part penetrates the shape, which is no penetration (invalid).
    if (result.range.isZero()) {
      result.range.set(
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY);
    }
    return result;
  }

  /**
   * Picks the longest valid part result in the same way as penetrateConvex.
   */
  @Override
  public final Interval penetrateCompound(CompoundShape compound) {
    Interval result = new Interval(0, 0, 0);
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum c = (Frustum) iterator.next();
      final Interval e = c.penetrateCompound(compound);
      if (e.isValid()) {
        float areaA = e.range.lengthSquared();
        float areaB = result.range.lengthSquared();
        if (areaA > areaB) {
          result.range.set(e.range);
        }
      }
    }
    // Still zero: no part penetrates the shape, which is no penetration (invalid).
    if (result.range.isZero()) {
      result.range.set(
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY);
    }
    return result;
  }

  /**
   * Starts from Float.MAX_VALUE, which comes back when there are no parts; otherwise keeps the
   * part result of smallest magnitude with its sign, so 5, -2 and 3 give -2.
   */
  @Override
  public final float distanceAlong(
      Frustum frustum, Vector32 direction) {
    float dist = Float.MAX_VALUE;
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      Frustum c = (Frustum) iterator.next();
      final float d = c.distanceAlong(frustum, direction);
      if (Math.abs(d) < Math.abs(dist)) {
        dist = d;
      }
    }
    return dist;
  }

  /**
   * Walks the other compound's parts, measuring each against all of this shape's parts through
   * distanceAlong, so the result is the smallest magnitude over every pair.
   */
  @Override
  public final float distanceAlongCompound(
      CompoundShape compound, Vector32 direction) {
    float dist = Float.MAX_VALUE;
    InnerArrayIterator iterator = compound.parts.iterator();
    while (iterator.hasNext()) {
      Frustum consumer = (Frustum) iterator.next();
      final float d = distanceAlong(consumer, direction);
      if (Math.abs(d) < Math.abs(dist)) {
        dist = d;
      }
    }
    return dist;
  }

  /**
   * Changes the stored parts in place and returns this shape rather than a copy.
   */
  @Override
  public Shape transform(Matrix42 transformation) {
    transformAll(transformation);
    return this;
  }

  /**
   * Passes the same delta to every part's setTranslation and returns this shape.
   */
  @Override
  public final Shape translate(Vector32 delta) {
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      Frustum c = (Frustum) iterator.next();
      c.setTranslation(delta);
    }
    return this;
  }

  /**
   * Merges every part into a fresh Frustum through mergeWith; with no parts, the fresh Frustum is
   * returned untouched.
   */
  @Override
  public final Bounds toConvex() {
    Frustum result = new Frustum();
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum p = (Frustum) iterator.next();
      result.mergeWith(p);
    }
    return result;
  }

  public final void addAll(CompoundShape compoundShape) {
    InnerArrayIterator iterator = compoundShape.parts.iterator();
    while (iterator.hasNext()) {
      final Frustum shape = (Frustum) iterator.next();
      addConvex(shape);
    }
  }

  /**
   * Stores frustum.copy() rather than the argument. A frustum already covered by existing parts is
   * ignored, so the order of additions decides which parts are kept.
   */
  public final void addConvex(Frustum frustum) {
    if (!this.containsConvex(frustum)) {
      Frustum toAdd = frustum.copy();
      parts.add(toAdd);
    }
  }

  public final void transformAll(
      Matrix42 transformation) {
    InnerArrayIterator iterator = parts.iterator();
    while (iterator.hasNext()) {
      final Frustum c = (Frustum) iterator.next();
      c.applyMatrix(transformation);
    }
  }

  /**
   * Clears first, then refills through the containment filter; passing this shape itself leaves it
   * empty, because its own list is cleared before the loop reads it.
   */
  public final void setFrom(CompoundShape compoundShape) {
    parts.clear();
    InnerArrayIterator iterator = compoundShape.parts.iterator();
    while (iterator.hasNext()) {
      final Frustum other = (Frustum) iterator.next();
      addConvex(other);
    }
  }
}
