/*
 * Fills a table indexed by CatalogViewMode ordinal once, when the class loads. Ten constants get
 * the case numbers 1 through 10 in the order written, and any other ordinal maps to 0. The array
 * is public and static, so every reader sees the same table.
 */
package app.ui2;

import app.configurator.CatalogViewMode;

public abstract class CatalogModeSwitchMap {
    public static final int[] $SwitchMap$app$configurator$CatalogViewMode;

    static {
        // The size comes from values().length, so every ordinal is a valid index, including
        // ordinals not assigned below.
        int[] map = new int[CatalogViewMode.values().length];
        // A missing constant throws NoSuchFieldError, which is swallowed here, so the other
        // entries are still filled and this slot stays 0.
        try {
            map[CatalogViewMode.CATALOG_IN_ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_IN_DRAWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_IN_VISUALIZATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_DATASHEET_IN_VISUALIZATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_REPLACEMENT_IN_VISUALIZATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_SEARCH_IN_DRAWER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.BOOKMARKS_IN_VISUALIZATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.COLLECTION_IN_VISUALIZATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_IN_HOME_PRIMARY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CatalogViewMode.CATALOG_IN_HOME_SECONDARY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$configurator$CatalogViewMode = map;
    }
}
