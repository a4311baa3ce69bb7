/*
 * Describes how each catalog presentation mode shows its header buttons: every constant fixes
 * whether back, search and see-all may appear, and the see-all and search checks also consult app
 * resource booleans and the current catalog item. HOME turns all three off, FULLSCREEN hides only
 * back, and DRAWER and VISUALIZATION allow all three.
 */
package app.catalog;

import android.content.Context;

import app.catalog.navigation.CatalogListType;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

public enum CatalogDisplayMode {
    DRAWER(true, true, true),

    FULLSCREEN(false, true, true),

    HOME(false, false, false),

    VISUALIZATION(true, true, true);

    private final boolean displayBackButton;
    private final boolean displaySeeAllButton;
    private final boolean displaySearchButton;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The parameter order is back, search, see-all. This differs from the field declaration order,
     * so the constants' arguments follow the parameters.
     */
    CatalogDisplayMode(final boolean displayBackButton,
                       final boolean displaySearchButton,
                       final boolean displaySeeAllButton) {
        this.displayBackButton = displayBackButton;
        this.displaySearchButton = displaySearchButton;
        this.displaySeeAllButton = displaySeeAllButton;
    }

    public final boolean getDisplayBackButton() { return displayBackButton; }
    /**
     * Shown only when this mode allows it and the enable_category_see_all_button resource is true.
     */
    public final boolean displaySeeAllButton(final Context context) {
        return this.displaySeeAllButton &&
               context.getResources().getBoolean(R.bool.enable_category_see_all_button);
    }
    /**
     * Shown when the mode allows search and either the catalog does not hide search or the current
     * item lists search results. For example, with hide_search_in_catalog true, search still
     * appears on a SEARCH_RESULTS item. currentItem must not be null because its type is read.
     */
    public final boolean displaySearchButton(final Context context,
                                    final CatalogItem currentItem) {
        final boolean isSearch =
                currentItem.type == CatalogListType.SEARCH_RESULTS;
        final boolean displaySearchButtonForCatalog =
                !context.getResources().getBoolean(R.bool.hide_search_in_catalog);
        return this.displaySearchButton &&
                (displaySearchButtonForCatalog  || isSearch);
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
