/*
 * Holds two flags for an instance, opaque and rotated, both false on construction. Equality, hash
 * and ordering are all based on these two flags.
 */
package com.talrerel.osmose.core.model.objects.runtime;

import java.io.Serializable;

import app.util2.CommonUtils;

public class InstanceState implements Serializable, Comparable<InstanceState> {

  /** Rotation offset value used for rotated instances. */
  public static final float ROTATED_OFFSET_VALUE = 90f;

  /** Is the state opaque? */
  private boolean isOpaque;

  /** Is the state rotated? */
  private boolean isRotated;

  /** Main constructor. */
  public InstanceState() {}

  @Override
  public int hashCode() {
    int hash = 0;
    // The hash starts from 0 and folds in opaque, then rotated.
    hash = CommonUtils.combineHash(hash, this.isOpaque);
    hash = CommonUtils.combineHash(hash, this.isRotated);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    // An exact class match is required, so an instance of a subclass never equals an
    // InstanceState.
    if (obj.getClass() != InstanceState.class) return false;
    final InstanceState casted = (InstanceState) obj;
    return CommonUtils.equalsNullable(this.isOpaque, casted.isOpaque)
        && CommonUtils.equalsNullable(this.isRotated, casted.isRotated);
  }

  @Override
  public int compareTo(final InstanceState other) {
    // Opaque decides the order first, and rotated only breaks ties.
    int c = CommonUtils.compareNullable(this.isOpaque, other.isOpaque);
    if (c == 0) c = CommonUtils.compareNullable(this.isRotated, other.isRotated);
    return c;
  }

  public boolean isOpaque() {
    return isOpaque;
  }

  public boolean isRotated() {
    return isRotated;
  }

  public void setOpaque(final boolean isOpaque) {
    this.isOpaque = isOpaque;
  }

  public void setRotated(final boolean isRotated) {
    this.isRotated = isRotated;
  }
}
