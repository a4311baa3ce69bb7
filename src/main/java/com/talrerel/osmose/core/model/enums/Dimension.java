package com.talrerel.osmose.core.model.enums;

import java.util.Locale;

/** Values of Dimension as the server sends them (lower-case constant names). */
public enum Dimension {
  X("x"),
  Y("y"),
  Z("z"),
  X_OVERALL("x_overall"),
  Y_OVERALL("y_overall"),
  Z_OVERALL("z_overall"),
  LEFT_EXCESS("left_excess"),
  FRONT_EXCESS("front_excess"),
  UP_EXCESS("up_excess");

  public final String serverValue;

  Dimension(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static Dimension fromValue(final String value) {
    for (final Dimension each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown Dimension: " + value);
  }

  /** Like fromValue, but an unknown or null value gives X. */
  public static Dimension safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return X;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
