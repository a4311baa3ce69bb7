/*
 * Two ways to generate parts, with an entries list built once from values() at class load.
 */
package app.mail;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PartGenerationStyle {
  CLASSIC,
  PART_FAMILY;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
