/*
 * Whether a distance is enough or not enough.
 */
package tracking;

public enum DistanceState {
	DISTANCE_NOT_ENOUGH,
	DISTANCE_ENOUGH
}
