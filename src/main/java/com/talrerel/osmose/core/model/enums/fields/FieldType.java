package com.talrerel.osmose.core.model.enums.fields;

import java.util.Locale;

/** Values of FieldType as the server sends them (lower-case constant names). */
public enum FieldType {
  NUMERIC("numeric"),
  TEXT("text");

  public final String serverValue;

  FieldType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static FieldType fromValue(final String value) {
    for (final FieldType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown FieldType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives NUMERIC. */
  public static FieldType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return NUMERIC;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
