package com.talrerel.osmose.core.model.enums.category_child;

import java.util.Locale;

/** Values of ChildType as the server sends them (lower-case constant names). */
public enum ChildType {
  CAPTURE("capture"),
  FURNITURE("furniture"),
  SERVER_CAPTURE("server_capture");

  public final String serverValue;

  ChildType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ChildType fromValue(final String value) {
    for (final ChildType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ChildType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives CAPTURE. */
  public static ChildType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return CAPTURE;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
