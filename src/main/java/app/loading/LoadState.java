package app.loading;

import common.CollectionUtils;
import enumsupport.EntryList;

/**
 * PartChooserItemState uses DONE as its initial value.
 */
public enum LoadState {
    DONE,
    DOWNLOADING,
    ERROR,
    LOADING_IN_3D;

    /**
     * The entry list is built once from values(), so its order follows declaration order.
     */
    private static final EntryList entries = CollectionUtils.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
