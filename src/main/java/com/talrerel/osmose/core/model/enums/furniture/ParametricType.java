package com.talrerel.osmose.core.model.enums.furniture;

import java.util.Locale;

/** Values of ParametricType as the server sends them (lower-case constant names). */
public enum ParametricType {
  OPTIMUM_CLASSIC("optimum_classic"),
  OPTIMUM_OPTISSIME("optimum_optissime"),
  PARAMETRIC_CLASSIC("parametric_classic"),
  PARAMETRIC_OPTISSIME("parametric_optissime");

  public final String serverValue;

  ParametricType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ParametricType fromValue(final String value) {
    for (final ParametricType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ParametricType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives OPTIMUM_CLASSIC. */
  public static ParametricType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return OPTIMUM_CLASSIC;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
