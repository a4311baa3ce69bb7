package app.mail;

import collections.CollectionUtils;

import enums.EnumEntries;

/**
 * Chooses how the mail subject is built.
 */
public enum SubjectStyle {
  CLASSIC,
  PRODUCT_NAMES;

  private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
