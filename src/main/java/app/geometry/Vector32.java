/*
 * A mutable 3D float vector. Its operations change this vector and return it, so calls chain; for
 * example, v.copy().sub(a).scale(2). Only copy and opposite return a new vector. It covers
 * arithmetic, dot and cross products, length, normalising, matrix and quaternion transforms, and
 * exact value equality.
 */
package app.geometry;

import app.geometry2.Matrix42;

import app.util2.CommonUtils;

import java.io.Serializable;

public final class Vector32 implements Serializable {
   public float x;
   public float y;
   public float z;

   /**
    * These constants are ordinary mutable vectors. Calling set, add or a similar method on one
    * changes it for every user, so copy a constant before changing it.
    */
   public static final Vector32 ZERO = new Vector32();
   public static final Vector32 ONE = new Vector32(1.0F, 1.0F, 1.0F);
   public static final Vector32 UNIT_X = new Vector32(1.0F, 0.0F, 0.0F);
   public static final Vector32 UNIT_Y = new Vector32(0.0F, 1.0F, 0.0F);
   public static final Vector32 UNIT_Z = new Vector32(0.0F, 0.0F, 1.0F);
   public static final Vector32 UP = new Vector32(0.0F, 1.0F, 0.0F);
   /** Shared scratch vector, for callers that copy it at once. */
   public static final Vector32 scratch = new Vector32();

   public Vector32() {
   }

   /**
    * Copies the three components, so the new vector shares nothing with source.
    */
   public Vector32(Vector32 source) {
      this(source.x, source.y, source.z);
   }

   public Vector32(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public Vector32 set(Vector32 other) {
      return set(other.x, other.y, other.z);
   }

   public Vector32 set(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
      return this;
   }

   public Vector32 setZero() {
      return set(0.0F, 0.0F, 0.0F);
   }

   public Vector32 copy() {
      return new Vector32(this);
   }

   public Vector32 add(Vector32 other) {
      return add(other.x, other.y, other.z);
   }

   public Vector32 add(float x, float y, float z) {
      return set(this.x + x, this.y + y, this.z + z);
   }

   /** Adds other times factor. */
   public Vector32 addScaled(Vector32 other, float factor) {
      // For example, (1,1,1) plus (2,0,0) scaled by 0.5 gives (2,1,1).
      return add(other.x * factor, other.y * factor, other.z * factor);
   }

   public Vector32 sub(Vector32 other) {
      return sub(other.x, other.y, other.z);
   }

   public Vector32 sub(float x, float y, float z) {
      return set(this.x - x, this.y - y, this.z - z);
   }

   public Vector32 scale(float factor) {
      return scale(factor, factor, factor);
   }

   /** Scales each component by its own factor. */
   public Vector32 scale(float x, float y, float z) {
      return set(this.x * x, this.y * y, this.z * z);
   }

   public Vector32 scale(Vector32 factors) {
      return scale(factors.x, factors.y, factors.z);
   }

   public float dot(Vector32 other) {
      return dot(other.x, other.y, other.z);
   }

   public float dot(float x, float y, float z) {
      return this.x * x + this.y * y + this.z * z;
   }

   /** Sets this to this x other. */
   public Vector32 cross(Vector32 other) {
      // All three results are computed from the old components before set writes any of them. So
      // a.cross(a) gives (0,0,0), and (1,0,0) crossed with (0,1,0) gives (0,0,1).
      return set(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x);
   }

   public float lengthSquared() {
      // Dots the vector with its own components; for example, (1,2,2) gives 9, so length gives 3.
      return dot(this.x, this.y, this.z);
   }

   public float length() {
      return (float)Math.sqrt(lengthSquared());
   }

   /**
    * Straight-line distance; neither vector changes.
    */
   public float distance(Vector32 other) {
      float dx = other.x - this.x;
      float dy = other.y - this.y;
      float dz = other.z - this.z;
      return (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
   }

   /** Product of the components (the volume of a box of this size). */
   public float product() {
      // For example, a box of size (2,3,4) gives 24; a single negative component makes the result
      // negative.
      return this.x * this.y * this.z;
   }

   /** Scales to length 1; a zero vector stays zero. */
   /** A new vector pointing the other way. */
   public Vector32 opposite() {
      return new Vector32(-x, -y, -z);
   }

   /** Keeps the direction and sets the length (a zero vector stays zero). */
   public Vector32 setLength(float length) {
      // For example, (3,0,4) with length 10 is scaled by 10/5 to (6,0,8); a negative length also
      // reverses the direction.
      float current = length();
      return current == 0f ? this : scale(length / current);
   }

   public Vector32 normalize() {
      float lengthSquared = lengthSquared();
      // Zero and exact unit length are returned untouched; otherwise the vector is divided by its
      // length, so (0,3,4) becomes (0,0.6,0.8).
      if (lengthSquared == 0.0F || lengthSquared == 1.0F) {
         return this;
      }
      return scale(1.0F / (float)Math.sqrt(lengthSquared));
   }

   /** Multiplies by the column-major matrix as a point (w = 1, translation applied). */
   /** Moves this point by the placement (its matrix). */
   public Vector32 transform(transforms.Transform transform) {
      return mul(transform.matrix);
   }

   /**
    * Reads m column-major: result component i uses m[i], m[4+i] and m[8+i], then adds m[12+i]. The
    * fourth row is ignored and there is no division by w. For example, a translation with m[12]=5
    * and otherwise identity moves (1,2,3) to (6,2,3).
    */
   public Vector32 mul(Matrix42 matrix) {
      float[] m = matrix.values;
      return set(this.x * m[0] + this.y * m[4] + this.z * m[8] + m[12],
            this.x * m[1] + this.y * m[5] + this.z * m[9] + m[13],
            this.x * m[2] + this.y * m[6] + this.z * m[10] + m[14]);
   }

   /** Rotates by the unit quaternion (q v q*). */
   public Vector32 rotate(Quaternion2 q) {
      // Computes v + w*t + q x t with t = 2(q x v), which equals q v q* for a unit quaternion. A
      // 90 degree turn about Z maps (1,0,0) to (0,1,0); a non-unit quaternion also scales the
      // result.
      float tx = 2.0F * (q.y * this.z - q.z * this.y);
      float ty = 2.0F * (q.z * this.x - q.x * this.z);
      float tz = 2.0F * (q.x * this.y - q.y * this.x);
      return set(this.x + q.w * tx + (q.y * tz - q.z * ty),
            this.y + q.w * ty + (q.z * tx - q.x * tz),
            this.z + q.w * tz + (q.x * ty - q.y * tx));
   }

   /** Rotates around the axis by the angle in degrees. */
   public Vector32 rotate(Vector32 axis, float degrees) {
      // Builds a temporary quaternion on each call; a zero axis gives the identity, leaving the
      // vector unchanged.
      return rotate(new Quaternion2().setFromAxis(axis, degrees));
   }

   public boolean isZero() {
      // Uses exact comparison: -0.0F counts as zero, while 1e-9 does not.
      return this.x == 0.0F && this.y == 0.0F && this.z == 0.0F;
   }

   public boolean isNaN() {
      return Float.isNaN(this.x) || Float.isNaN(this.y) || Float.isNaN(this.z);
   }

   public boolean isInfinite() {
      return Float.isInfinite(this.x) || Float.isInfinite(this.y) || Float.isInfinite(this.z);
   }

   public boolean isPosInfinite() {
      // True if any component is positive infinity; isInfinite covers either sign.
      return this.x == Float.POSITIVE_INFINITY || this.y == Float.POSITIVE_INFINITY || this.z == Float.POSITIVE_INFINITY;
   }

   public boolean isNegInfinite() {
      return this.x == Float.NEGATIVE_INFINITY || this.y == Float.NEGATIVE_INFINITY || this.z == Float.NEGATIVE_INFINITY;
   }

   public boolean epsilonEquals(Vector32 other, float epsilon) {
      // Per-component tolerance, inclusive; null gives false, and NaN components never match.
      return other != null && Math.abs(other.x - this.x) <= epsilon && Math.abs(other.y - this.y) <= epsilon
            && Math.abs(other.z - this.z) <= epsilon;
   }

   @Override
   public boolean equals(Object o) {
      // Only an exact Vector32 can be equal, with the components compared exactly rather than
      // within a tolerance.
      if (o != null && o.getClass() == Vector32.class) {
         Vector32 other = (Vector32)o;
         return CommonUtils.equalsNullable(this.x, other.x) && CommonUtils.equalsNullable(this.y, other.y)
               && CommonUtils.equalsNullable(this.z, other.z);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Folds x, y and then z into 0; changing a vector held in a hash set changes its hash.
      return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, this.x), this.y), this.z);
   }

   @Override
   public String toString() {
      // Produces, for example, [1.0, 2.0, 3.0], using Java's float text for each component.
      StringBuilder builder = new StringBuilder("[");
      builder.append(this.x);
      builder.append(", ");
      builder.append(this.y);
      builder.append(", ");
      return builder.append(this.z).append("]").toString();
   }
}
