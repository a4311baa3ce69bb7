package app.mail;

import collections.CollectionUtils;

import enums.EnumEntries;

/**
 * Chooses how parts are grouped when the mail is generated.
 */
public enum PartGenerationStyle {
  CLASSIC,
  PART_FAMILY;

  private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
