/*
 * Whether the orientation is enough or not enough.
 */
package tracking;

public enum OrientationState {
    ORIENTATION_NOT_ENOUGH,
    ORIENTATION_ENOUGH
}
