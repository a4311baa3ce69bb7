package com.talrerel.osmose.core.model.enums.furniture;

import java.util.Locale;

/** Values of DimensionsMode as the server sends them (lower-case constant names). */
public enum DimensionsMode {
  CLASSIC("classic");

  public final String serverValue;

  DimensionsMode(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static DimensionsMode fromValue(final String value) {
    for (final DimensionsMode each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown DimensionsMode: " + value);
  }

  /** Like fromValue, but an unknown or null value gives CLASSIC. */
  public static DimensionsMode safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return CLASSIC;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
