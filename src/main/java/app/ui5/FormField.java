/*
 * Four form fields, with an EnumEntries list built once from values() when the class loads.
 */
package app.ui5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order sets each constant's ordinal, CUSTOMER 0 through TAGS 3.
 */
public enum FormField {

    
    CUSTOMER(), LOGIN(), NAME(), TAGS();
    
    private final static EnumEntries ENTRIES;
    
    public static EnumEntries getEntries() {
        return FormField.ENTRIES;
    }
    
    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
