/*
 * Two subject styles, with an entries list built once from values() at class load.
 */
package app.mail;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SubjectStyle {
  CLASSIC,
  PRODUCT_NAMES;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
