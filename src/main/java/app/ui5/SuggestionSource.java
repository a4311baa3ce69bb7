/*
 * Single source of suggestions, for tags, with an entries list cached once when the class loads.
 */
package app.ui5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuggestionSource {
    TAGS_SUGGESTIONS;
    
    private static final EnumEntries ENTRIES;
    
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
    
    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
