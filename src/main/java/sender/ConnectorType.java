package sender;

import common.CollectionUtils;

import kotlin.enums.EnumEntries;

/**
 * Single-constant enum for the connector kind.
 */
public enum ConnectorType {
    CONNECTOR;
    
    private static final EnumEntries entries = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
