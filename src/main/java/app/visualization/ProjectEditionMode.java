package app.visualization;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

/**
 * Project modes; only CREATION is not an edition.
 */
public enum ProjectEditionMode {
    CREATION(false),
    EDITION_CAPTURE(true),
    EDITION_WHITEPAGE(true),
    EDITION_ROOM(true);

    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());
    public static final ProjectEditionModeCompanion Companion = new ProjectEditionModeCompanion(null);
    private final boolean isEdition;

    /**
     * The flag is fixed per constant and read through isEdition.
     */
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
