package app.configurator;

/**
 * What a home panel (primary or secondary) shows.
 */
public enum HomeScreenType {
    CATALOGS,
    MAIN_CATEGORIES,
    BOUND_CATEGORY,
    SPRINGBOARD,
    SLIDES,
    INVISIBLE
}
