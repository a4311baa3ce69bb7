/*
 * Pairs a position vector with a rotation quaternion. copyFrom overwrites this pose's own objects
 * in place, and equality and hashing cover both parts.
 */
package app.geometry;

import app.util2.CommonUtils;

import java.io.Serializable;

public final class Pose2 implements Serializable {
   public Vector32 position;
   public Quaternion2 rotation;

   public Pose2(Vector32 position, Quaternion2 rotation) {
      this.position = position;
      this.rotation = rotation;
   }

   /**
    * Copies component values rather than references, so this pose keeps its own objects and later
    * changes to other do not reach it. Both poses need non-null parts.
    */
   public final void copyFrom(Pose2 other) {
      Vector32 position = this.position;
      Vector32 sourcePosition = other.position;
      float x = sourcePosition.x;
      float y = sourcePosition.y;
      float z = sourcePosition.z;
      position.x = x;
      position.y = y;
      position.z = z;
      Quaternion2 rotation = this.rotation;
      Quaternion2 sourceRotation = other.rotation;
      float rx = sourceRotation.x;
      float ry = sourceRotation.y;
      float rz = sourceRotation.z;
      float rw = sourceRotation.w;
      rotation.x = rx;
      rotation.y = ry;
      rotation.z = rz;
      rotation.w = rw;
   }

   @Override
   public boolean equals(Object o) {
      if (o != null && o.getClass() == Pose2.class) {
         Pose2 other = (Pose2)o;
         // Position is compared first, and rotation only when the positions match.
         if (!CommonUtils.equalsNullable(this.position, other.position)) {
            return false;
         } else {
            return CommonUtils.equalsNullable(this.rotation, other.rotation);
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Folds position and then rotation into 0, in the same order equals compares them.
      return CommonUtils.combineHash(CommonUtils.combineHash(0, this.position), this.rotation);
   }
}
