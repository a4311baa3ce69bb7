package com.talrerel.osmose.core.model.enums.accessories;

import java.util.Locale;

/** Values of AccessoryMirrorAxis as the server sends them (lower-case constant names). */
public enum AccessoryMirrorAxis {
  MIRROR_X("mirror_x"),
  MIRROR_Y("mirror_y"),
  MIRROR_Z("mirror_z");

  public final String serverValue;

  AccessoryMirrorAxis(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static AccessoryMirrorAxis fromValue(final String value) {
    for (final AccessoryMirrorAxis each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown AccessoryMirrorAxis: " + value);
  }

  /** Like fromValue, but an unknown or null value gives MIRROR_X. */
  public static AccessoryMirrorAxis safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return MIRROR_X;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
