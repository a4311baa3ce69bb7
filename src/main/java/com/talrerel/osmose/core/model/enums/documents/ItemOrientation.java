package com.talrerel.osmose.core.model.enums.documents;

import java.util.Locale;

/** Orientation of a photo or video version. No value is known from the tree yet. */
public enum ItemOrientation {
  ;

  /** The server value (the lower-case name) matching value; an unknown value throws. */
  public static String safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final ItemOrientation each : values()) {
        if (each.name().toLowerCase(Locale.ENGLISH).equals(lower)) return lower;
      }
    }
    throw new IllegalArgumentException("Unknown orientation: " + value);
  }
}
