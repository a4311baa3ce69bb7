package com.talrerel.osmose.core.model.enums.documents;

import java.util.Locale;

/** Values of InternalType as the server sends them (lower-case constant names). */
public enum InternalType {
  TALREREL("talrerel");

  public final String serverValue;

  InternalType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static InternalType fromValue(final String value) {
    for (final InternalType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown InternalType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives TALREREL. */
  public static InternalType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return TALREREL;
    }
  }

  public String serverValue() {
    return serverValue;
  }

  /** The server value, as stored in the documents' internal_type. */
  public String value() {
    return serverValue;
  }
}
