package com.talrerel.osmose.core.model.enums.application;

import java.util.Locale;

/** Values of FormatType as the server sends them (lower-case constant names). */
public enum FormatType {
  BOLD("bold"),
  BOLD_EMAIL("bold_email"),
  ITALIC("italic"),
  ITALIC_EMAIL("italic_email");

  public final String serverValue;

  FormatType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static FormatType fromValue(final String value) {
    for (final FormatType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown FormatType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives BOLD. */
  public static FormatType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return BOLD;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
