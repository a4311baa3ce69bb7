/*
 * Maps the search field names the server sends to constants and back. fromValue compares
 * case-insensitively and throws IllegalArgumentException on an unknown name; safeFromValue
 * lower-cases the input with the English locale, passes it to fromValue and turns that exception
 * into COLLECTION, so parsing through it never fails.
 */
package com.talrerel.osmose.core.model.enums.furniture;

import java.util.Locale;

/** Values of SearchField as the server sends them (lower-case constant names). */
public enum SearchField {
  COLLECTION("collection"),
  DIMENSION_X("dimension_x"),
  DIMENSION_Y("dimension_y"),
  DIMENSION_Z("dimension_z"),
  NAME("name"),
  PROVIDER("provider"),
  REFERENCE("reference"),
  SEARCH("search"),
  SIMPLE_SEARCH("simple_search"),
  X("x"),
  Y("y"),
  Z("z");

  public final String serverValue;

  SearchField(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static SearchField fromValue(final String value) {
    for (final SearchField each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    // Callers that need a fallback instead of this exception go through safeFromValue, which
    // catches it.
    throw new IllegalArgumentException("Unknown SearchField: " + value);
  }

  /** Like fromValue, but an unknown or null value gives COLLECTION. */
  public static SearchField safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return COLLECTION;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
