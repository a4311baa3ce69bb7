/*
 * Project modes, each flagged as creation or edition; CREATION is the only one that is not an
 * edition.
 */
package app.visualization;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ProjectEditionMode {
    CREATION(false),
    EDITION_CAPTURE(true),
    EDITION_WHITEPAGE(true),
    EDITION_ROOM(true);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final DefaultConstructorTag Companion = new DefaultConstructorTag(null);
    /**
     * Set per constant: true for the three EDITION_ values, so isEdition() tells editing apart
     * from creating.
     */
    private final boolean isEdition;

    ProjectEditionMode(boolean z) {
        this.isEdition = z;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean isEdition() {
        return this.isEdition;
    }
}
