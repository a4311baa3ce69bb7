package com.talrerel.osmose.core.model.enums;

import java.util.Locale;

/** Values of SortingOrder as the server sends them (lower-case constant names). */
public enum SortingOrder {
  DEFAULT("default"),
  NAME_ASC("name_asc"),
  NAME_DSC("name_dsc"),
  POSITION("position"),
  PRICE_ASC("price_asc"),
  PRICE_DSC("price_dsc"),
  FAMILY_ASC("family_asc"),
  FAMILY_DSC("family_dsc");

  public final String serverValue;

  SortingOrder(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static SortingOrder fromValue(final String value) {
    for (final SortingOrder each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown SortingOrder: " + value);
  }

  /** Like fromValue, but an unknown or null value gives DEFAULT. */
  public static SortingOrder safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return DEFAULT;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
