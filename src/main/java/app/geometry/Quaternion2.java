package app.geometry;

import app.util2.CommonUtils;

import java.io.Serializable;

/**
 * Mutable quaternion with components x, y, z and w.
 */
public final class Quaternion2 implements Serializable {
   public float x;
   public float y;
   public float z;
   public float w;

   public Quaternion2() {
      // Defaults to the identity rotation: zero vector part and w of 1.
      this(0.0F, 0.0F, 0.0F, 1.0F);
   }

   public Quaternion2(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   /** Rotation around the axis by the angle in degrees. */
   public Quaternion2(Vector32 axis, float degrees) {
      this();
      setFromAxis(axis, degrees);
   }

   /** Shared scratch axis, for callers that set it just before use. */
   public static final Vector32 xAxis = new Vector32(1.0F, 0.0F, 0.0F);

   public Quaternion2 set(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
      return this;
   }

   public Quaternion2 set(Quaternion2 other) {
      return set(other.x, other.y, other.z, other.w);
   }

   public Quaternion2 copy() {
      return new Quaternion2(this.x, this.y, this.z, this.w);
   }

   /** Rotation around the axis (need not be unit) by the angle in degrees. */
   public Quaternion2 setFromAxis(Vector32 axis, float degrees) {
      float length = axis.length();
      if (length == 0.0F) {
         return set(0.0F, 0.0F, 0.0F, 1.0F);
      }
      double half = Math.toRadians(degrees) / 2.0;
      float s = (float)Math.sin(half) / length;
      return set(axis.x * s, axis.y * s, axis.z * s, (float)Math.cos(half));
   }

   /** Shortest rotation that turns direction from onto direction to. */
   public Quaternion2 set(Vector32 from, Vector32 to) {
      Vector32 a = from.copy().normalize();
      Vector32 b = to.copy().normalize();
      float dot = Math.max(-1.0F, Math.min(1.0F, a.dot(b)));
      Vector32 axis = a.copy().cross(b);
      if (axis.isZero()) {
         if (dot > 0.0F) {
            return set(0.0F, 0.0F, 0.0F, 1.0F);
         }
         // Opposite directions: half a turn around any axis perpendicular to from.
         axis.set(a).cross(Math.abs(a.x) < 0.9F ? Vector32.UNIT_X : Vector32.UNIT_Y);
      }
      return setFromAxis(axis, (float)Math.toDegrees(Math.acos(dot)));
   }

   /** Inverse of a unit quaternion. */
   public Quaternion2 conjugate() {
      return set(-this.x, -this.y, -this.z, this.w);
   }

   /** this = this * other (other applied first). */
   public Quaternion2 mul(Quaternion2 other) {
      return set(this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y,
            this.w * other.y + this.y * other.w + this.z * other.x - this.x * other.z,
            this.w * other.z + this.z * other.w + this.x * other.y - this.y * other.x,
            this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z);
   }

   /** this = this * (x, y, z, w). */
   public Quaternion2 multiply(float x, float y, float z, float w) {
      return mul(new Quaternion2(x, y, z, w));
   }

   /** this = other * this: the rotation other applied after this one. */
   /** The angle in degrees of the rotation around the given unit axis (the axis is not changed). */
   public float getAngle(Vector32 axis) {
      float d = this.x * axis.x + this.y * axis.y + this.z * axis.z;
      float l2 = d * d * (axis.x * axis.x + axis.y * axis.y + axis.z * axis.z) + this.w * this.w;
      if (l2 == 0.0F) {
         return 0.0F;
      }
      float w = this.w / (float) Math.sqrt(l2);
      float angle = (float) Math.toDegrees(2.0 * Math.acos(Math.max(-1.0F, Math.min(1.0F, d < 0.0F ? -w : w))));
      return angle;
   }

   public Quaternion2 rotate(Quaternion2 other) {
      return set(other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y,
            other.w * this.y + other.y * this.w + other.z * this.x - other.x * this.z,
            other.w * this.z + other.z * this.w + other.x * this.y - other.y * this.x,
            other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z);
   }

   @Override
   public boolean equals(Object o) {
      // Exact class match; all four components must be equal, and the hash combines them in x, y,
      // z, w order.
      if (o != null && o.getClass() == Quaternion2.class) {
         Quaternion2 other = (Quaternion2)o;
         return CommonUtils.equalsNullable(this.x, other.x) && CommonUtils.equalsNullable(this.y, other.y)
               && CommonUtils.equalsNullable(this.z, other.z) && CommonUtils.equalsNullable(this.w, other.w);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, this.x), this.y), this.z), this.w);
   }
}
