/*
 * Abstract point whose x, y and z come from subclass getters; createVector copies them into a
 * caller-supplied vector, and getTranslation reads elements 12 to 14 of a Matrix42 subclass's
 * values array.
 */
package app.geometry2;

import app.geometry.Quaternion2;
import app.geometry.Vector32;

public abstract class Position3 {

  public static final Quaternion2 ORIGIN = new Quaternion2();

  public abstract float getX();
  public abstract float getY();
  public abstract float getZ();

  public final Vector32 createVector(final Vector32 vector) {
    return vector.set(this.getX(), this.getY(), this.getZ());
  }

  // translation part of the 4x4 matrix
  public final Vector32 getTranslation(final Vector32 vector) {
    return vector.set(((Matrix42)this).values[12], ((Matrix42)this).values[13], ((Matrix42)this).values[14]);
  }
}
