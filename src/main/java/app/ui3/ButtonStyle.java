/*
 * Names the button style variants; no behaviour is attached to them here.
 */
package app.ui3;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ButtonStyle {
    AMBER,
    CANCEL,
    CANCEL_STRONGER,
    DARKER,
    DEFAULT_STYLE,
    DIMMED,
    NO_OVERRIDE,
    OPAQUE,
    OPAQUE_INVERSE,
    SPLASHSCREEN_CANCEL,
    SPLASHSCREEN_THEMABLE_NEUTRAL,
    THEMABLE_DEFAULT,
    THEMABLE_NEUTRAL,
    THEMABLE_NEUTRAL_OUTLINE,
    THEMABLE_OPAQUE,
    THEMABLE_VISUALIZATION,
    VALIDATE,
    WHITE_TRANSLUSCENT;

    /**
     * Built once from values() in declaration order, so getEntries returns the same list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
