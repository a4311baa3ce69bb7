/*
 * Plane orientation: HORIZONTAL, VERTICAL or UNKOWN.
 */
package tracking;

public enum PlaneOrientation {
	UNKOWN,
	HORIZONTAL,
	VERTICAL
}
