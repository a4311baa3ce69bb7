/*
 * Three connection states: none, a mobile connection, or any other kind; entries are cached once
 * when the class loads.
 */
package app.ui5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkType {
    NO_NETWORK, MOBILE_CONNECTION, OTHER;
    
    private final static EnumEntries ENTRIES;
    
    public static EnumEntries getEntries() {
        return NetworkType.ENTRIES;
    }
    
    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
