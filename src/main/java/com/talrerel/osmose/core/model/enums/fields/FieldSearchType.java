package com.talrerel.osmose.core.model.enums.fields;

import java.util.Locale;

/** Values of FieldSearchType as the server sends them (lower-case constant names). */
public enum FieldSearchType {
  CONTAINS("contains"),
  MINMAX("minmax"),
  DISABLED("disabled");

  public final String serverValue;

  FieldSearchType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static FieldSearchType fromValue(final String value) {
    for (final FieldSearchType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown FieldSearchType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives CONTAINS. */
  public static FieldSearchType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return CONTAINS;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
