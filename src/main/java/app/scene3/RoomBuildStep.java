/*
 * Steps of sketching a room: floor corners, then ceiling height, then done.
 */
package app.scene3;

public enum RoomBuildStep {
    FLOOR_CORNERS,
    UP_CEILING,
    FINISHED
}
