package com.talrerel.osmose.core.model.enums.prices;

import java.util.Locale;

/** Which items a price configuration rule applies to. */
public enum Application {
  /** Every item having the rule. */
  ALWAYS("always"),
  /** Only the first item having the rule on each parent. */
  ONCE_PER_PARENT("once_per_parent"),
  /** Only the first item having the rule in the configuration. */
  ONCE_PER_CONFIGURATION("once_per_configuration");

  public final String serverValue;

  Application(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The application of the server value, ALWAYS when unknown. */
  public static Application safeFromValue(final String value) {
    if (value != null) {
      final String lower = value.toLowerCase(Locale.ENGLISH);
      for (final Application application : values()) {
        if (application.serverValue.equals(lower)) return application;
      }
    }
    return ALWAYS;
  }

  public String serverValue() {
    return serverValue;
  }
}
