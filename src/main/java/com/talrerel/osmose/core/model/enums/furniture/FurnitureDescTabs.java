package com.talrerel.osmose.core.model.enums.furniture;

import java.util.Locale;

/** The tabs of a furniture's datasheet; {@link ServerTabs} are those a catalog lists. */
public enum FurnitureDescTabs {
  // In the order of the datasheet binder's cases, which go by ordinal.
  DIVIDER("divider"),
  DETAILS("details"),
  DETAILS_MORE("details_more"),
  FULL_DESC("full_desc"),
  ALBUM("album");

  public final String serverValue;

  FurnitureDescTabs(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static FurnitureDescTabs fromValue(final String value) {
    for (final FurnitureDescTabs each : values()) {
      if (each.serverValue.equalsIgnoreCase(value)) return each;
    }
    throw new IllegalArgumentException("Unknown FurnitureDescTabs: " + value);
  }

  /** Like fromValue, but an unknown or null value gives ALBUM. */
  public static FurnitureDescTabs safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return ALBUM;
    }
  }

  public String serverValue() {
    return serverValue;
  }

  /** The datasheet tabs a catalog may list, in its order, as the server names them. */
  public enum ServerTabs {
    ALBUM("album"),
    DETAILS("details"),
    MORE_DETAILS("more_details"),
    PRESENTATION("presentation");

    public final String serverValue;

    ServerTabs(final String serverValue) {
      this.serverValue = serverValue;
    }

    public static ServerTabs fromValue(final String value) {
      for (final ServerTabs each : values()) {
        if (each.serverValue.equalsIgnoreCase(value)) return each;
      }
      throw new IllegalArgumentException("Unknown tab: " + value);
    }

    /** Like fromValue, but an unknown or null value gives ALBUM. */
    public static ServerTabs safeFromValue(final String value) {
      try {
        return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
      } catch (final IllegalArgumentException e) {
        return ALBUM;
      }
    }

    public String serverValue() {
      return serverValue;
    }
  }
}
