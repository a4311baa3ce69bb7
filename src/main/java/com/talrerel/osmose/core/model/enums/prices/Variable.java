package com.talrerel.osmose.core.model.enums.prices;

import java.util.Locale;

/** What a price configuration rule does to the price of its item. */
public enum Variable {
  /** The item is free (and not shown in the recap). */
  IGNORE_PRICE("ignore_price"),
  /** The item's price is its own price taken as a percentage of the furniture's price. */
  PERCENT_FURNITURE_PRICE("percent_furniture_price");

  public final String serverValue;

  Variable(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The variable of the server value, or null when unknown. */
  public static Variable safeFromValue(final String value) {
    if (value == null) return null;
    final String lower = value.toLowerCase(Locale.ENGLISH);
    for (final Variable variable : values()) {
      if (variable.serverValue.equals(lower)) return variable;
    }
    return null;
  }

  public String serverValue() {
    return serverValue;
  }
}
