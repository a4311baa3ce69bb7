package com.talrerel.osmose.core.model.enums.assembly;

import java.util.Locale;

/** Values of LocationOrientation as the server sends them (lower-case constant names). */
public enum LocationOrientation {
  BACK("back"),
  BOTTOM("bottom"),
  FRONT("front"),
  LEFT("left"),
  RIGHT("right"),
  START("start"),
  TOP("top"),
  UNKNOWN("unknown");

  public final String serverValue;

  LocationOrientation(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static LocationOrientation fromValue(final String value) {
    for (final LocationOrientation each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown LocationOrientation: " + value);
  }

  /** Like fromValue, but an unknown or null value gives the fallback. */
  public static LocationOrientation fromValue(final String value, final LocationOrientation fallback) {
    for (final LocationOrientation each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    return fallback;
  }

  /**
   * The orientation of a location: its value, or when that is missing or unknown, the orientation
   * that the location's internal id names (e.g. "door_left"), else UNKNOWN.
   */
  public static LocationOrientation fromValue(final String value, final String internalId) {
    final LocationOrientation orientation = fromValue(value, (LocationOrientation) null);
    if (orientation != null) return orientation;
    if (internalId != null) {
      for (final String part : internalId.toLowerCase(Locale.ENGLISH).split("[^a-z]+")) {
        final LocationOrientation named = fromValue(part, (LocationOrientation) null);
        if (named != null) return named;
      }
    }
    return UNKNOWN;
  }

  /** Like fromValue, but an unknown or null value gives UNKNOWN. */
  public static LocationOrientation safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return UNKNOWN;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
