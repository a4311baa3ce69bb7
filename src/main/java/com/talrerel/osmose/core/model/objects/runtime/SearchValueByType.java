package com.talrerel.osmose.core.model.objects.runtime;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Represents multiple search values for items of type ITEM. Each item of type ITEM can be
 * represented by a string and a number.
 */
public class SearchValueByType<ITEM extends Enum> {

  /** The search values for strings. */
  private final HashMap<ITEM, String> stringFields = new HashMap<>();
  /** The search values for numbers. */
  private final HashMap<ITEM, BigDecimal> numberFields = new HashMap<>();

  /** Main constructor. */
  public SearchValueByType() {}

  /** Remove all search values. */
  public final void reset() {
    stringFields.clear();
    numberFields.clear();
  }

  public final String stringFieldValue(final ITEM field) {
    return stringFields.get(field);
  }

  public final BigDecimal numberFieldValue(final ITEM field) {
    return numberFields.get(field);
  }

  /** Returns whether some fields remain enabled given ignored fields. */
  public final boolean isSearchActivated(List<ITEM> ignoredFields) {
    if (!isSearchActivated()) return false;
    // A field counts only when it has a value and is not in the ignored list.
    for (ITEM field : stringFields.keySet()) if (!ignoredFields.contains(field)) return true;
    for (ITEM field : numberFields.keySet()) if (!ignoredFields.contains(field)) return true;
    return false;
  }

  /** Returns whether some fields remain enabled. */
  public final boolean isSearchActivated() {
    return !stringFields.isEmpty() || !numberFields.isEmpty();
  }

  public final void setStringFieldValue(final ITEM field, final String value) {
    // A null or empty string clears the field, so empty values never count as an active search.
    if (value == null || value.isEmpty()) stringFields.remove(field);
    else {
      stringFields.put(field, value);
    }
  }

  public final void setNumberFieldValue(final ITEM field, BigDecimal value) {
    // A null number clears the field.
    if (value != null) {
      numberFields.put(field, value);
    } else {
      numberFields.remove(field);
    }
  }

  /**
   * The live map is returned, so changes to it change this search.
   */
  public final HashMap<ITEM, String> stringFields() {
    return stringFields;
  }

  public final HashMap<ITEM, BigDecimal> numberFields() {
    return numberFields;
  }
}
