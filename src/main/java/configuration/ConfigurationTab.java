package configuration;

import enums.EnumEntries;

import util.CollectionUtils;

public enum ConfigurationTab {
  ACCESSORIES(),
  MODULES_PAIRING(),
  POSSIBILITIES(),
  THEMES();

  /**
   * Built once from values(), so getEntries returns the same shared object on every call.
   */
  private static final EnumEntries<ConfigurationTab> ENTRIES = CollectionUtils.entriesOf(values());

  public static EnumEntries<ConfigurationTab> getEntries() {
    return ENTRIES;
  }
}
