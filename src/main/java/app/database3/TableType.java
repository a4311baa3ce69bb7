/*
 * Lists the table kinds in a fixed order, each holding a Function1 creator instance. entries is an
 * EnumEntries list built from values().
 */
package app.database3;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import kotlin.jvm.functions.Function1;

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
     * The list is built once, at class initialization, so getEntries returns the same list on
     * every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(TableType.values());

    private final Function1 creator;

    TableType(Function1 databaseTableCreator) {
        this.creator = databaseTableCreator;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final Function1 getCreator() {
        return this.creator;
    }
}
