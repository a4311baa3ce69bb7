package sender;

import common.CollectionUtils;

import kotlin.enums.EnumEntries;

/**
 * Single-constant enum used as a marker value.
 */
public enum RemoveAction {
    REMOVE;
    
    private static final EnumEntries entries = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
