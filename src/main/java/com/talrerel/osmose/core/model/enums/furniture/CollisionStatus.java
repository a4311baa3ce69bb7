package com.talrerel.osmose.core.model.enums.furniture;

import java.util.Locale;

/** Values of CollisionStatus as the server sends them (lower-case constant names). */
public enum CollisionStatus {
  BOX("box"),
  NO_COLLISION("no_collision");

  public final String serverValue;

  CollisionStatus(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static CollisionStatus fromValue(final String value) {
    for (final CollisionStatus each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown CollisionStatus: " + value);
  }

  /** Like fromValue, but an unknown or null value gives BOX. */
  public static CollisionStatus safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return BOX;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
