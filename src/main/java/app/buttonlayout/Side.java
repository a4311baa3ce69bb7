/*
 * Enum of four sides, each tagged with whether it is horizontal: TOP and BOTTOM are, LEFT and
 * RIGHT are not.
 */
package app.buttonlayout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Side {
    LEFT(false),
    RIGHT(false),
    TOP(true),
    BOTTOM(true);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once per constant in the constructor and read through isHorizontal.
     */
    private final boolean isHorizontal;

    Side(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean isHorizontal() {
        return this.isHorizontal;
    }
}
