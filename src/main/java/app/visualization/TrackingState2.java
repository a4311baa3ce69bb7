/*
 * Three tracking stages, distance, orientation and tracking, with entries cached once in
 * declaration order.
 */
package app.visualization;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TrackingState2 {
    DISTANCE_STATE,
    ORIENTATION_STATE,
    TRACKING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
