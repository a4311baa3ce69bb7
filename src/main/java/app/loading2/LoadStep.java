package app.loading2;

import enums.EnumEntries;

import util.CollectionUtils;

/**
 * Load phases, each as a START/END pair; ENTRIES keeps this declaration order.
 */
public enum LoadStep {
    DB_LOAD_START,
    DB_LOAD_END,

    MODEL3D_PREPARATION_START,
    MODEL3D_PREPARATION_END,
    MODEL3D_LOAD_START,
    MODEL3D_LOAD_END;

    private static final EnumEntries<LoadStep> ENTRIES = CollectionUtils.entriesOf(values());

    public static EnumEntries<LoadStep> getEntries() {
        return ENTRIES;
    }
}
