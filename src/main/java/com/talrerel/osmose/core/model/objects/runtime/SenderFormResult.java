package com.talrerel.osmose.core.model.objects.runtime;

import com.talrerel.osmose.core.model.enums.cart.SenderFormCategory;
import com.talrerel.osmose.core.model.enums.cart.SenderFormField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * <code>SenderFormResult</code> contains the data provided by the user in a sender form.
 * Informations are sorted by their category (see <code>SenderFormCategory</code>) and store
 * numeric values and string values separately.
 */
public class SenderFormResult implements Serializable {

  /** All string values given by user. */
  private final Map<SenderFormCategory, Map<SenderFormField, String>> stringResults = new HashMap<>();
  /** All numeric values given by user. */
  private final Map<SenderFormCategory, Map<SenderFormField, BigDecimal>> numericResults =
      new HashMap<>();

  /** Main constructor. */
  public SenderFormResult() {}

  /** Save a given string value for a given field. */
  public final void save(final SenderFormField field, final String value) {
    // Numeric fields take only numeric values, and string fields take only string values.
    if (field.isNumeric)
      throw new IllegalArgumentException(
          "Cannot store a string value for a numeric field (" + field.name() + ")");
    // Values are grouped by the field's category, with the inner map made on first use.
    Map<SenderFormField, String> byCategory = stringResults.get(field.category);
    if (byCategory == null) {
      byCategory = new HashMap<>();
      stringResults.put(field.category, byCategory);
    }
    // A null value removes the saved entry. Other values are stored trimmed, so whitespace alone
    // is kept as an empty string.
    if (value == null) byCategory.remove(field);
    else byCategory.put(field, value.trim());
  }

  /** Save a given numeric value for a given field. */
  public final void save(final SenderFormField field, final BigDecimal value) {
    if (!field.isNumeric)
      throw new IllegalArgumentException(
          "Cannot store a numeric value for a string field (" + field.name() + ")");
    Map<SenderFormField, BigDecimal> byCategory = numericResults.get(field.category);
    if (byCategory == null) {
      byCategory = new HashMap<>();
      numericResults.put(field.category, byCategory);
    }
    if (value == null) byCategory.remove(field);
    else byCategory.put(field, value);
  }

  /** Returns the value saved for the given <code>Field</code>, may be <code>null</code>. */
  public final BigDecimal numericValueOf(final SenderFormField field) {
    final Map<SenderFormField, BigDecimal> byCategory = numericResults.get(field.category);
    if (byCategory != null) return byCategory.get(field);
    return null;
  }

  /** Returns the value saved for the given <code>Field</code>, may be <code>null</code>. */
  public final String stringValueOf(final SenderFormField field) {
    final Map<SenderFormField, String> byCategory = stringResults.get(field.category);
    if (byCategory != null) return byCategory.get(field);
    return null;
  }
}
