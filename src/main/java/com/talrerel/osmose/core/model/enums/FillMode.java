package com.talrerel.osmose.core.model.enums;

import java.util.Locale;

/** Values of FillMode as the server sends them (lower-case constant names). */
public enum FillMode {
  ALL("all"),
  CONSTRUCTION_ONLY("construction_only"),
  NOTHING("nothing");

  public final String serverValue;
  /** Documents, types, categories, prices and option items of the items are filled (ALL only). */
  public final boolean fillOther;
  /** The options of the items are filled, what building them needs (all but NOTHING). */
  public final boolean fillOptions;
  /** The construction data of the items (structure, zones, locations) is filled (all but NOTHING). */
  public final boolean fillConstructionData;

  FillMode(final String serverValue) {
    this.serverValue = serverValue;
    this.fillOther = "all".equals(serverValue);
    this.fillOptions = !"nothing".equals(serverValue);
    this.fillConstructionData = !"nothing".equals(serverValue);
  }

  public static FillMode fromValue(final String value) {
    for (final FillMode each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown FillMode: " + value);
  }

  /** Like fromValue, but an unknown or null value gives NOTHING. */
  public static FillMode safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return NOTHING;
    }
  }

  public String serverValue() {
    return serverValue;
  }
}
