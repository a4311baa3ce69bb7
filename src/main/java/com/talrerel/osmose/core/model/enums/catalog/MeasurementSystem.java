package com.talrerel.osmose.core.model.enums.catalog;

import app.util2.TextUtils2;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.utils.PriceUtils;

import java.math.BigDecimal;
import java.util.Locale;

/** The unit of a catalog's dimensions, with the texts of its units. */
public enum MeasurementSystem {
  METRIC_CM("metric_cm", new BigDecimal("1"), Strings.UNIT_CENTIMETER),
  METRIC_M("metric_m", new BigDecimal("100"), Strings.UNIT_METER),
  IMPERIAL("imperial", new BigDecimal("2.54"), Strings.UNIT_INCH);

  public final String serverValue;
  /** How many centimetres one unit is. */
  private final BigDecimal centimetres;
  private final Strings unit;

  MeasurementSystem(final String serverValue, final BigDecimal centimetres, final Strings unit) {
    this.serverValue = serverValue;
    this.centimetres = centimetres;
    this.unit = unit;
  }

  public static MeasurementSystem fromValue(final String value) {
    for (final MeasurementSystem system : values()) {
      if (system.serverValue.equalsIgnoreCase(value)) return system;
    }
    throw new IllegalArgumentException("Unknown measurement system: " + value);
  }

  /** Like fromValue, but an unknown or null value gives METRIC_CM. */
  public static MeasurementSystem safeFromValue(final String value) {
    try {
      return fromValue(value == null ? "" : value.toLowerCase(Locale.ENGLISH));
    } catch (final IllegalArgumentException e) {
      return METRIC_CM;
    }
  }

  /**
   * The dimension, stored in the catalog's unit, in the given unit; null stays null.
   */
  public static BigDecimal convertDimension(final Catalog catalog, final BigDecimal value,
      final MeasurementSystem to) {
    if (value == null) return null;
    final MeasurementSystem from = catalog.measurementSystem();
    if (from == to) return value;
    return PriceUtils.divide(value.multiply(from.centimetres), to.centimetres);
  }

  public String serverValue() {
    return serverValue;
  }

  /** The text of the dimension unit. */
  public Strings unitString() {
    return unit;
  }

  public Strings weightString() {
    return Strings.WEIGHT_UNIT;
  }

  public Strings maxLoadString() {
    return Strings.MAX_LOAD_UNIT;
  }

  /** The dimension with the given decimals, and its unit when asked for. */
  public String dimensionAsString(final BigDecimal value, final boolean withUnits, final int decimals) {
    return TextUtils2.formatDecimal(value, withUnits ? Model.instance().text(unit) : null, decimals);
  }
}
