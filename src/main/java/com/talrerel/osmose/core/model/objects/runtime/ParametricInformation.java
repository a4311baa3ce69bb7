package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.enums.furniture.ParametricType;

import java.io.Serializable;

/**
 * The dimensions a user gave a parametric furniture: depth, height and width, the number of door
 * panels and the width of each panel (given for the "optissime" layout, computed for the classic
 * one).
 */
public final class ParametricInformation implements Serializable {
  public final ParametricType type;
  public final float depth;
  public final float height;
  public final float width;
  public final float doorPanelCount;
  public final float computedIndividualDoorWidth;

  private ParametricInformation(final ParametricType type, final float depth, final float height,
      final float width, final float doorPanelCount, final float computedIndividualDoorWidth) {
    this.type = type;
    this.depth = depth;
    this.height = height;
    this.width = width;
    this.doorPanelCount = doorPanelCount;
    this.computedIndividualDoorWidth = computedIndividualDoorWidth;
  }

  /** The classic layout: the width is shared between the panels. */
  public static ParametricInformation optimumClassic(final float depth, final float height,
      final float width, final int doorPanelCount) {
    if (doorPanelCount <= 0) throw new IllegalArgumentException("A parametric furniture needs door panels");
    return new ParametricInformation(ParametricType.OPTIMUM_CLASSIC, depth, height, width,
        doorPanelCount, width / doorPanelCount);
  }

  /** The optissime layout: each panel has the given width (when none is given, the width is shared). */
  public static ParametricInformation optimumOptissime(final float depth, final float height,
      final float width, final int doorPanelCount, final Integer doorWidth) {
    return new ParametricInformation(ParametricType.OPTIMUM_OPTISSIME, depth, height, width,
        doorPanelCount, doorWidth != null ? doorWidth : width / doorPanelCount);
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof ParametricInformation)) return false;
    final ParametricInformation other = (ParametricInformation) o;
    return type == other.type && depth == other.depth && height == other.height
        && width == other.width && doorPanelCount == other.doorPanelCount
        && computedIndividualDoorWidth == other.computedIndividualDoorWidth;
  }

  @Override
  public int hashCode() {
    int result = type == null ? 0 : type.hashCode();
    result = 31 * result + Float.floatToIntBits(depth);
    result = 31 * result + Float.floatToIntBits(height);
    result = 31 * result + Float.floatToIntBits(width);
    result = 31 * result + Float.floatToIntBits(doorPanelCount);
    return 31 * result + Float.floatToIntBits(computedIndividualDoorWidth);
  }
}
