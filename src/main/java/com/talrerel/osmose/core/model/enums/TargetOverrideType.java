package com.talrerel.osmose.core.model.enums;

import java.util.Locale;

/**
 * Kinds of items whose accessory locations and zones override values of their targets; the server
 * value is the item's {@code TargetOverrider.targetOverrideType()}.
 */
public enum TargetOverrideType {
  ACCESSORY("accessory"),
  FURNITURE("furniture");

  public final String serverValue;

  TargetOverrideType(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The known server value of the type; an unknown or null type throws IllegalArgumentException. */
  public static String safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final TargetOverrideType each : values()) {
        if (each.serverValue.equals(lower)) return each.serverValue;
      }
    }
    throw new IllegalArgumentException("Unknown target override type: " + value);
  }

  public String serverValue() {
    return serverValue;
  }
}
