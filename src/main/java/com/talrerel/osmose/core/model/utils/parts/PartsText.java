package com.talrerel.osmose.core.model.utils.parts;

/** Texts describing parts. */
public final class PartsText {
  private PartsText() {
  }

  /** The rotation of a shade in whole degrees, e.g. "90°" (no rotation gives "0°"). */
  public static String shadeRotationAsText(final Float rotation) {
    final float degrees = rotation == null ? 0f : rotation;
    return Math.round(degrees) + "°";
  }
}
