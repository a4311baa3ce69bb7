package app.geometry;

import app.core.ValueUtils;

import app.util2.CommonUtils;

import java.io.Serializable;

/**
 * Mutable 3D float vector; the no-argument constructor leaves all components at 0.
 */
public final class Vector32 implements Serializable {
   public float x;
   public float y;
   public float z;

   public Vector32() {
   }

   /**
    * Copies the components, so the new vector does not share state with the source.
    */
   public Vector32(Vector32 source) {
      this(source.x, source.y, source.z);
   }

   public Vector32(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   @Override
   public boolean equals(Object o) {
      // Exact class match; a subclass never compares equal.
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
      return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, this.x), this.y), this.z);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("[");
      builder.append(this.x);
      builder.append(", ");
      builder.append(this.y);
      builder.append(", ");
      // Formats as "[x, y, z]", e.g. (1.0, 2.5, 0.0) gives "[1.0, 2.5, 0.0]".
      return ValueUtils.appendFloatString(builder, this.z, "]");
   }
}
