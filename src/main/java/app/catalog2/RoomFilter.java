package app.catalog2;

/**
 * Says whether room furnitures are excluded from or included in a furniture query.
 */
public enum RoomFilter {
    EXCLUDE_ROOMS,
    INCLUDE_ROOMS;

    private static final hg.a_2 $ENTRIES = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return $ENTRIES;
    }
}
