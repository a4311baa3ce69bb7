package com.talrerel.osmose.core.model.enums.home_slides;

import java.util.Locale;

/** Values of HomeSlideType as the server sends them (lower-case constant names). */
public enum HomeSlideType {
  HOMEPAGE("homepage"),
  TREND("trend");

  public final String serverValue;

  HomeSlideType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static HomeSlideType fromValue(final String value) {
    for (final HomeSlideType each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown HomeSlideType: " + value);
  }

  /** Like fromValue, but an unknown or null value gives HOMEPAGE. */
  public static HomeSlideType safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return HOMEPAGE;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
