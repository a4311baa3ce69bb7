package app.analytics;

import enums.EnumEntries;

import enumsupport.CollectionUtils;

/**
 * The two value kinds, integer or string.
 */
public enum ValueType {
    INT,
    STRING;

    private static final EnumEntries<ValueType> $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries<ValueType> getEntries() {
        return $ENTRIES;
    }
}
