/*
 * Three button states, NORMAL, PRESSED and ACTIVATED; getEntries returns a list of them built once
 * from values().
 */
package app.ui3;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ButtonState {
    NORMAL,
    PRESSED,
    ACTIVATED;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
