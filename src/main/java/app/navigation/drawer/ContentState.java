/*
 * Drawer states that combine open or closed with whether content is present; getEntries lists all
 * four in declaration order.
 */
package app.navigation.drawer;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ContentState {
  CLOSED_NOCONTENT,
  CLOSED_WITHCONTENT,
  OPENED_NOCONTENT,
  OPENED_WITHCONTENT;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
