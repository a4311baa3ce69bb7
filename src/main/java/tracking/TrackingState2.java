/*
 * Tracking status: searching, initializing, tracking or not available.
 */
package tracking;

public enum TrackingState2 {
	SEARCHING,
	INITIALIZING,
	TRACKING,
	NOT_AVAILABLE
}
