/*
 * Lists the four configuration tabs in a fixed order.
 */
package configuration;

import kotlin.enums.EnumEntries;

public enum ConfigurationTab {
  ACCESSORIES(),
  MODULES_PAIRING(),
  POSSIBILITIES(),
  THEMES();

  /**
   * Built once from values(), so getEntries returns the tabs in declaration order without copying
   * the array on each call.
   */
  private static final EnumEntries<ConfigurationTab> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ConfigurationTab> getEntries() {
    return ENTRIES;
  }
}
