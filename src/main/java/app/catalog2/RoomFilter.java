/*
 * Two-valued rule passed by FurnitureSearchSubscriber into queryFurnitures; getEntries returns the
 * constant list of both values, built once.
 */
package app.catalog2;

public enum RoomFilter {
    EXCLUDE_ROOMS,
    INCLUDE_ROOMS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
