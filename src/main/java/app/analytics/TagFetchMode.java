package app.analytics;

import enums.EnumEntries;

import enumsupport.CollectionUtils;

/**
 * FILL attaches tags to the taggables; GET returns them as a list.
 */
public enum TagFetchMode {
    FILL,
    GET;

    private static final EnumEntries<TagFetchMode> $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries<TagFetchMode> getEntries() {
        return $ENTRIES;
    }
}
