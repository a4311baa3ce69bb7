package com.talrerel.osmose.core.model.enums.enums_3d;

import java.util.Locale;

/** Values of DimensionDisplayMode as the server sends them (lower-case constant names). */
public enum DimensionDisplayMode {
  BOX("box"),
  CITY_FURNITURE("city_furniture"),
  PRETTY_LINES("pretty_lines");

  public final String serverValue;

  DimensionDisplayMode(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static DimensionDisplayMode fromValue(final String value) {
    for (final DimensionDisplayMode each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown DimensionDisplayMode: " + value);
  }

  /** Like fromValue, but an unknown or null value gives BOX. */
  public static DimensionDisplayMode safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return BOX;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
