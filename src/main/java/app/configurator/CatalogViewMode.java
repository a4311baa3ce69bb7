/*
 * Ties each display mode to the ScreenType it shows, so several modes share one screen: four open
 * BOOKMARKS and ten open CATALOG, and they differ only in where the screen sits. The screen comes
 * from the constructor argument, while drawer placement is read from the constant's name, so each
 * can change without the other.
 */
package app.configurator;

/**
 * Where a screen is shown (drawer, activity, home, visualization) and, through {@link #key()}, which
 * screen it is. Each mode gets its own screen controller in BaseActivity.
 */
public enum CatalogViewMode {
  ALBUM(ScreenType.ALBUM),
  BARCODES(ScreenType.BARCODES),
  BOOKMARKS_IN_ACTIVITY(ScreenType.BOOKMARKS),
  BOOKMARKS_IN_DRAWER(ScreenType.BOOKMARKS),
  BOOKMARKS_IN_HOME(ScreenType.BOOKMARKS),
  BOOKMARKS_IN_VISUALIZATION(ScreenType.BOOKMARKS),
  CART_IN_ACTIVITY(ScreenType.CART),
  /**
   * Maps to CATALOG, not DATASHEET, despite its name; COLLECTION_IN_VISUALIZATION below also maps
   * to CATALOG.
   */
  CATALOG_DATASHEET_IN_VISUALIZATION(ScreenType.CATALOG),
  CATALOG_IN_ACTIVITY(ScreenType.CATALOG),
  CATALOG_IN_DRAWER(ScreenType.CATALOG),
  CATALOG_IN_HOME(ScreenType.CATALOG),
  CATALOG_IN_HOME_PRIMARY(ScreenType.CATALOG),
  CATALOG_IN_HOME_SECONDARY(ScreenType.CATALOG),
  CATALOG_IN_VISUALIZATION(ScreenType.CATALOG),
  CATALOG_REPLACEMENT_IN_VISUALIZATION(ScreenType.CATALOG),
  CATALOG_SEARCH_IN_DRAWER(ScreenType.CATALOG),
  CHOOSER_ACCESSORIES(ScreenType.CHOOSER_ACCESSORIES),
  CHOOSER_SHADES(ScreenType.CHOOSER_SHADES),
  CHOOSER_TARGETS(ScreenType.CHOOSER_TARGETS),
  CHOOSER_THEMES(ScreenType.CHOOSER_THEMES),
  COLLECTION_IN_VISUALIZATION(ScreenType.CATALOG),
  DATASHEET_IN_ACTIVITY(ScreenType.DATASHEET),
  DATASHEET_IN_DRAWER(ScreenType.DATASHEET),
  DATASHEET_IN_VISUALIZATION(ScreenType.DATASHEET),
  DATASHEET_REPLACEMENT_IN_VISUALIZATION(ScreenType.DATASHEET),
  DATASHEET_SEARCH_IN_DRAWER(ScreenType.DATASHEET),
  HOME(ScreenType.HOME),
  MULTI_CATALOG_DATASHEET_IN_VISUALIZATION(ScreenType.MULTI_CATALOG),
  MULTI_CATALOG_IN_VISUALIZATION(ScreenType.MULTI_CATALOG),
  MULTI_CATALOG_REPLACEMENT_IN_VISUALIZATION(ScreenType.MULTI_CATALOG),
  PROJECTS_IN_ACTIVITY(ScreenType.PROJECTS),
  PROJECTS_IN_DRAWER(ScreenType.PROJECTS),
  RECAP_ALL(ScreenType.RECAP),
  RECAP_CART(ScreenType.RECAP),
  SENDER_IN_ACTIVITY(ScreenType.SENDER),
  SETTINGS_IN_ACTIVITY(ScreenType.SETTINGS),
  SETTINGS_IN_VISUALIZATION(ScreenType.SETTINGS),
  VISUALIZATION(ScreenType.VISUALIZATION);

  private final ScreenType key;

  /**
   * Runs once per constant, when the enum class is initialised.
   */
  CatalogViewMode(ScreenType key) {
    this.key = key;
  }

  /** Whether this mode shows its screen in the side drawer. */
  public final boolean isInDrawer() {
    // Works on the constant's name. CATALOG_SEARCH_IN_DRAWER and DATASHEET_SEARCH_IN_DRAWER count
    // as drawer modes, while BOOKMARKS_IN_HOME does not. Renaming a constant changes its answer.
    return name().endsWith("_IN_DRAWER");
  }

  /** The screen this mode shows. */
  public final ScreenType key() {
    return key;
  }
}
