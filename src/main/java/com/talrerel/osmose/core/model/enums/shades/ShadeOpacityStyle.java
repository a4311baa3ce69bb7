package com.talrerel.osmose.core.model.enums.shades;

import java.util.Locale;

/** Values of ShadeOpacityStyle as the server sends them (lower-case constant names). */
public enum ShadeOpacityStyle {
  ACTIVABLE("activable"),
  DEACTIVATED("deactivated");

  public final String serverValue;

  ShadeOpacityStyle(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ShadeOpacityStyle fromValue(final String value) {
    for (final ShadeOpacityStyle each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ShadeOpacityStyle: " + value);
  }

  /** Like fromValue, but an unknown or null value gives DEACTIVATED. */
  public static ShadeOpacityStyle safeFromValue(final String value) {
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
