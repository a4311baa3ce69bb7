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
  private static final hg.a_2 ENTRIES = bf.e.T(FetchMode.values());

  public static hg.a_2 getEntries() {
    return ENTRIES;
  }
}
