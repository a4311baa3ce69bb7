package app.projects.ui;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

/**
 * SORT is currently the only action.
 */
public enum ProjectAction {
    SORT;

    /**
     * Built once from values() and shared, so callers do not allocate a new array each time.
     */
    private static final EnumEntries entries = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
