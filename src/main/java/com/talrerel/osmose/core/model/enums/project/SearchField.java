package com.talrerel.osmose.core.model.enums.project;

import java.util.Locale;

/** Values of SearchField as the server sends them (lower-case constant names). */
public enum SearchField {
  CUSTOMER("customer"),
  CUSTOM_TAGS("custom_tags"),
  NAME("name"),
  PRICE("price"),
  USER_LOGIN("user_login");

  public final String serverValue;

  SearchField(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static SearchField fromValue(final String value) {
    for (final SearchField each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown SearchField: " + value);
  }

  /** Like fromValue, but an unknown or null value gives CUSTOMER. */
  public static SearchField safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return CUSTOMER;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
