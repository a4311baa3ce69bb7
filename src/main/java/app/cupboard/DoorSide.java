package app.cupboard;

/**
 * Front side or back side of a door.
 */
public enum DoorSide {
    /**
     * Declaration order fixes the ordinal values.
     */
    FRONT,
    BACK;
}
