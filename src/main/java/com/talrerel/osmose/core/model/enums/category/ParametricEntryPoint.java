package com.talrerel.osmose.core.model.enums.category;

import java.util.Locale;

/**
 * Where a category opens the parametric furniture; stored under the server's value. NONE (no
 * parametric entry) stands for any value the app does not know.
 */
public enum ParametricEntryPoint {
  NONE("none");

  public final String serverValue;

  ParametricEntryPoint(final String serverValue) {
    this.serverValue = serverValue;
  }

  public static ParametricEntryPoint fromValue(final String value) {
    for (final ParametricEntryPoint entryPoint : values()) {
      if (entryPoint.serverValue.equals(value)) return entryPoint;
    }
    return null;
  }

  /** Like fromValue, but an unknown or null value gives NONE. */
  public static ParametricEntryPoint safeFromValue(final String value) {
    final ParametricEntryPoint entryPoint = fromValue(value == null ? null : value.toLowerCase(Locale.ENGLISH));
    return entryPoint == null ? NONE : entryPoint;
  }

  public String serverValue() {
    return serverValue;
  }
}
