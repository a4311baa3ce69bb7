package com.talrerel.osmose.core.model.enums.shades;

import java.util.Locale;

/** Values of ShadeRotationStyle as the server sends them (lower-case constant names). */
public enum ShadeRotationStyle {
  ACTIVABLE("activable"),
  DEACTIVATED("deactivated");

  public final String serverValue;

  ShadeRotationStyle(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ShadeRotationStyle fromValue(final String value) {
    for (final ShadeRotationStyle each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ShadeRotationStyle: " + value);
  }

  /** Like fromValue, but an unknown or null value gives DEACTIVATED. */
  public static ShadeRotationStyle safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return DEACTIVATED;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
