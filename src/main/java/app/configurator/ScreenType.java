/*
 * Every screen the app can show; getEntries returns them in declaration order, which is also
 * ordinal order.
 */
package app.configurator;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
public enum ScreenType {
  ALBUM,
  BARCODES,
  BOOKMARKS,
  CART,
  CATALOG,
  CHOOSER_ACCESSORIES,
  CHOOSER_SHADES,
  CHOOSER_TARGETS,
  CHOOSER_THEMES,
  DATASHEET,
  MULTI_CATALOG,
  RECAP,
  HOME,
  PROJECTS,
  SENDER,
  SETTINGS,
  VISUALIZATION;
  
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
