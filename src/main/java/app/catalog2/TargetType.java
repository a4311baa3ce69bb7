/*
 * Three target kinds, each with a fixed lowercase string returned by dbValue; for example, SHADE
 * gives "shade". getEntries returns the constant list of values.
 */
package app.catalog2;

public enum TargetType {
    ACCESSORY("accessory"),
    FURNITURE("furniture"),
    SHADE("shade");

    private final String dbValue;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    TargetType(String dbValue) {

        this.dbValue = dbValue;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String dbValue() {
        return this.dbValue;
    }
}
