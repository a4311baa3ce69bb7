/*
 * Chooses how LocalTagRepository.fetchTagsFor delivers tags: attached to the objects or returned
 * as a list.
 */
package app.analytics;

import kotlin.enums.EnumEntries;

public enum TagFetchMode {
    FILL,
    GET;

    private static final EnumEntries<TagFetchMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TagFetchMode> getEntries() {
        return $ENTRIES;
    }
}
