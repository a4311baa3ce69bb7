package com.talrerel.osmose.core.model.enums.references;

import java.util.Locale;

/** Values of ReferencesMode as the server sends them (lower-case constant names). */
public enum ReferencesMode {
  DEFAULT("default"),
  STRESSLESS("stressless");

  public final String serverValue;

  ReferencesMode(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ReferencesMode fromValue(final String value) {
    for (final ReferencesMode each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ReferencesMode: " + value);
  }

  /** Like fromValue, but an unknown or null value gives DEFAULT. */
  public static ReferencesMode safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return DEFAULT;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
