/*
 * A mutable serializable pair of ints with value equality and a bracketed text form.
 */
package app.geometry;

import app.core.ValueUtils;

import app.util2.CommonUtils;

import java.io.Serializable;

public final class IntPoint implements Serializable {
   public int x;
   public int y;

   public IntPoint(int x, int y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public boolean equals(Object o) {
      // Only an exact IntPoint matches; null or any other class gives false.
      if (o != null && o.getClass() == IntPoint.class) {
         IntPoint other = (IntPoint)o;
         return CommonUtils.equalsNullable(this.x, other.x) && CommonUtils.equalsNullable(this.y, other.y);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Folds x and then y into 0. Changing a point while it sits in a hash set changes its hash.
      return CommonUtils.combineHash(CommonUtils.combineHash(0, this.x), this.y);
   }

   @Override
   public String toString() {
      // Starts the text as "[x, " and leaves y and the closing bracket to appendIntString.
      StringBuilder builder = new StringBuilder("[");
      builder.append(this.x);
      builder.append(", ");
      return ValueUtils.appendIntString(builder, this.y, "]");
   }
}
