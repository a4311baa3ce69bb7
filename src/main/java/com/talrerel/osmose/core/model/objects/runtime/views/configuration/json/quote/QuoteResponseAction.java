package com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote;

import java.util.Locale;

/** Values of QuoteResponseAction as the server sends them (lower-case constant names). */
public enum QuoteResponseAction {
  DISPLAY_MESSAGE("display_message"),
  OPEN_APP("open_app"),
  OPEN_URL("open_url");

  public final String serverValue;

  QuoteResponseAction(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static QuoteResponseAction fromValue(final String value) {
    for (final QuoteResponseAction each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown QuoteResponseAction: " + value);
  }

  /** Like fromValue, but an unknown or null value gives DISPLAY_MESSAGE. */
  public static QuoteResponseAction safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return DISPLAY_MESSAGE;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
