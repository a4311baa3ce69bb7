package com.talrerel.osmose.core.model.enums.furniture;

import java.util.Locale;

/** Values of ShadeConfig as the server sends them (lower-case constant names). */
public enum ShadeConfig {
  NO_CONFIG("no_config");

  public final String serverValue;

  ShadeConfig(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ShadeConfig fromValue(final String value) {
    for (final ShadeConfig each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ShadeConfig: " + value);
  }

  /** Like fromValue, but an unknown or null value gives NO_CONFIG. */
  public static ShadeConfig safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return NO_CONFIG;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
