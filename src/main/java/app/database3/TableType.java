package app.database3;

import collections.CollectionUtils;

import enums.EnumEntries;

import functions.OneArgFunction;

/**
 * One entry per table kind; each holds the function that builds its table object.
 */
public enum TableType {
    ANALYTICS(AnalyticsCreator.instance),
    BOOKMARKS(BookmarksCreator.instance),
    CART(CartCreator.instance),
    CONFIGURATION(ConfigurationCreator.instance),
    ENVIRONMENTS(EnvironmentsCreator.instance),
    TAGS(TagsCreator.instance),
    PREFERENCES(PreferencesCreator.instance),
    PROJECTS(ProjectsCreator.instance);

    /**
     * Built once from values(), so it follows declaration order; reordering the constants changes
     * iteration order.
     */
    private static final EnumEntries entries = CollectionUtils.enumEntries(TableType.values());

    private final OneArgFunction creator;

    TableType(OneArgFunction databaseTableCreator) {
        this.creator = databaseTableCreator;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final OneArgFunction getCreator() {
        return this.creator;
    }
}
