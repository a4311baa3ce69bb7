package com.talrerel.osmose.core.model.enums.fields;

import java.util.Locale;

/** Kinds of items a dynamic (product sheet) field value belongs to. */
public enum FieldableType {
  /** Furnitures are searched by their product sheet fields. */
  FURNITURE("furniture");

  public final String serverValue;

  FieldableType(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The type of the server value; an unknown or null value throws IllegalArgumentException. */
  public static FieldableType safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final FieldableType each : values()) {
        if (each.serverValue.equals(lower)) return each;
      }
    }
    throw new IllegalArgumentException("Unknown fieldable type: " + value);
  }

  public String serverValue() {
    return serverValue;
  }
}
