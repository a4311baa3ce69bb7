package com.talrerel.osmose.core.model.enums.assembly;

import java.util.Locale;

/**
 * The kind of an assembly location, stored under the server's value. No server value of it is in
 * the app, so DEFAULT (a location with no type, read as "") stands for any value the app does not know.
 */
public enum LocationType {
  DEFAULT("");

  public final String serverValue;

  LocationType(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The type of the server value; an unknown or null value gives DEFAULT. */
  public static LocationType safeFromValue(final String value) {
    final String key = value == null ? "" : value.toLowerCase(Locale.ENGLISH);
    for (final LocationType type : values()) {
      if (type.serverValue.equals(key)) return type;
    }
    return DEFAULT;
  }

  public String serverValue() {
    return serverValue;
  }
}
