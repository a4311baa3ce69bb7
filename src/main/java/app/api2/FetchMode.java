package app.api2;

/**
 * Modes for obtaining the API service: direct (authenticated with a token) or cached.
 */
public enum FetchMode {
  DIRECT,
  CACHED;

  /**
   * Built once from values() when the enum class is initialised.
   */
  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(FetchMode.values());

  public static kotlin.enums.EnumEntries getEntries() {
    return ENTRIES;
  }
}
