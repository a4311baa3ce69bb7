/*
 * A mutable serializable pair of floats compared by value; the no-argument constructor gives the
 * origin.
 */
package app.geometry;

import app.util2.CommonUtils;

import java.io.Serializable;

public final class FloatPoint implements Serializable {
   public float x;
   public float y;

   public FloatPoint() {
      this(0.0F, 0.0F);
   }

   public FloatPoint(float x, float y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public boolean equals(Object o) {
      // Only an exact FloatPoint matches; null or any other class gives false.
      if (o != null && o.getClass() == FloatPoint.class) {
         FloatPoint other = (FloatPoint)o;
         return CommonUtils.equalsNullable(this.x, other.x) && CommonUtils.equalsNullable(this.y, other.y);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Folds x and then y into 0. Because x and y are public and mutable, changing a point stored
      // in a hash set changes its hash.
      return CommonUtils.combineHash(CommonUtils.combineHash(0, this.x), this.y);
   }
}
