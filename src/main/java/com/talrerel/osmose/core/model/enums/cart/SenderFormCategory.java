package com.talrerel.osmose.core.model.enums.cart;

import java.util.Locale;

/** Values of SenderFormCategory as the server sends them (lower-case constant names). */
public enum SenderFormCategory {
  ADDRESS("address"),
  EMAIL("email"),
  NAME("name"),
  PHONE("phone"),
  PROJECT("project"),
  ROOM("room"),
  STORE("store");

  public final String serverValue;

  SenderFormCategory(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static SenderFormCategory fromValue(final String value) {
    for (final SenderFormCategory each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown SenderFormCategory: " + value);
  }

  /** Like fromValue, but an unknown or null value gives ADDRESS. */
  public static SenderFormCategory safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return ADDRESS;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
