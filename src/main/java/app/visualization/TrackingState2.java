package app.visualization;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

/**
 * Tracking phases; entries follow declaration order.
 */
public enum TrackingState2 {
    DISTANCE_STATE,
    ORIENTATION_STATE,
    TRACKING;

    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
