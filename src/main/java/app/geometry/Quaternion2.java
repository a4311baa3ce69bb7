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
