package app.storage;

import kotlin.enums.EnumEntries;
import util.CollectionUtils;

public enum LoadPhase {
    DB_LOAD_START,
    DB_LOAD_END,;

    private static final EnumEntries ENTRIES = CollectionUtils.entriesOf(values());

    public static EnumEntries getEntries() { return ENTRIES; }
}
