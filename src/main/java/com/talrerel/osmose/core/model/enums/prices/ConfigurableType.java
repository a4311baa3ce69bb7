/*
 * Parses the server's configurable type: the value is lower-cased with the English locale and
 * compared exactly, and null or any unknown value gives SHADE, the only constant, so parsing never
 * returns null or throws.
 */
package com.talrerel.osmose.core.model.enums.prices;

import java.util.Locale;

/** The kind of item a price configuration belongs to. */
public enum ConfigurableType {
  SHADE("shade");

  public final String serverValue;

  ConfigurableType(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ConfigurableType safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final ConfigurableType type : values()) {
        if (type.serverValue.equals(lower)) return type;
      }
    }
    return SHADE;
  }

  public String serverValue() {
    return serverValue;
  }
}
