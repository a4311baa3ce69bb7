package com.talrerel.osmose.core.model.enums.project;

import java.util.Locale;

/** Values of ProjectSorting as the server sends them (lower-case constant names). */
public enum ProjectSorting {
  DATE("date"),
  DATE_INVERSED("date_inversed"),
  NAME("name"),
  NAME_INVERSED("name_inversed"),
  PRICE("price"),
  PRICE_INVERSED("price_inversed");

  public final String serverValue;

  ProjectSorting(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ProjectSorting fromValue(final String value) {
    for (final ProjectSorting each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown ProjectSorting: " + value);
  }

  /** Like fromValue, but an unknown or null value gives DATE. */
  public static ProjectSorting safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return DATE;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
