package com.talrerel.osmose.core.model.configuration;

import java.util.Locale;

/** Values of VersionConfiguration as the server sends them (lower-case constant names). */
public enum VersionConfiguration {
  VISUALIZATION_MODE("visualization_mode");

  public final String serverValue;

  VersionConfiguration(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static VersionConfiguration fromValue(final String value) {
    for (final VersionConfiguration each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown VersionConfiguration: " + value);
  }

  /** Like fromValue, but an unknown or null value gives VISUALIZATION_MODE. */
  public static VersionConfiguration safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return VISUALIZATION_MODE;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
